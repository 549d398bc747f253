/*
 * Composable wrapper that calls QueueRowSwipeBackground with a Float, a Boolean and a Modifier;
 * every value of the variant code leads to the same call with the same arguments.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class QueueRowSwipeLambda(
    private val current: Float,
    private val actionCurrentPosition: Boolean,
    private val actionSelectedSongId: Modifier,
    private val variant: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (variant) {
            0 -> QueueRowSwipeBackground(current, actionCurrentPosition, actionSelectedSongId)
            else -> QueueRowSwipeBackground(current, actionCurrentPosition, actionSelectedSongId)
        }
    }
}
