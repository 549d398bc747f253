/*
 * Toggles following for the current track's artist through the player controller.
 */
package app.sydabex.com.feature.collection

import app.sydabex.com.core.player.PlayerController

internal suspend fun playerScreenFollowToggle(
    playerController: PlayerController
) {
    playerController.toggleArtistFollowCurrent()
}
