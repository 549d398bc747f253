/*
 * Forwards the snapshot's current artist id to the artist view model, but only while the player is
 * visible and its artist panel is enabled.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.MutableState
import app.sydabex.com.core.model.PlayerSnapshot

private suspend fun playerArtistChange(
    visible: Boolean,
    artistPanelEnabled: Boolean,
    artistViewModel: PlayerArtistViewModel,
    snapshot: MutableState<PlayerSnapshot>,
) {
    if (!visible || !artistPanelEnabled) return
    artistViewModel.onArtistChanged(snapshot.value.currentArtistId)
}
