package app.sydabex.com.feature.downloads

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

class ActiveDownloadsPillContent(
    private val activeCount: Int,
    private val onOpenActiveDownloads: () -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    /**
     * The visibility scope is not used; the pill is drawn the same way throughout the animation.
     */
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        ActiveDownloadsPill(activeCount, onOpenActiveDownloads)
    }
}
