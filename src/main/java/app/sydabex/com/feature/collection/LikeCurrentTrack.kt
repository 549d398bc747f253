/*
 * Passes a request to toggle the like on the current track to the player controller.
 */
package app.sydabex.com.feature.collection

import app.sydabex.com.core.player.PlayerController

suspend fun likeCurrentTrack(playerController: PlayerController) {
    playerController.toggleLikeCurrent()
}
