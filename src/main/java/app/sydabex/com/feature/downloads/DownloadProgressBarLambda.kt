/*
 * Captures progress, active and paused flags and a modifier, and forwards them in the same order
 * to DownloadProgressBar whenever it is invoked as a composable.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class DownloadProgressBarLambda(
    private val progress: Float,
    private val isActive: Boolean,
    private val isPaused: Boolean,
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DownloadProgressBar(progress, isActive, isPaused, modifier)
    }
}
