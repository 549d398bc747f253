/*
 * Wraps a player button so it can be passed as composable content, with an integer code choosing
 * the icon or ghost style; both styles receive the same callback, color and content.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class PlayerIconButtonLambda(
    private val actionSelectedSongId: () -> Unit,
    private val selectedCategory: Color,
    private val actionCurrentPosition: @Composable () -> Unit,
    private val actionArtistId: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (actionArtistId) {
            0 -> PlayerIconButton(actionSelectedSongId, selectedCategory, actionCurrentPosition)
            else -> PlayerGhostButton(actionSelectedSongId, selectedCategory, actionCurrentPosition)
        }
    }
}
