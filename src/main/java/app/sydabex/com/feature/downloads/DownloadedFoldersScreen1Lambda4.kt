package app.sydabex.com.feature.downloads

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import ir.tapsell.sdk.tpslbl

class DownloadedFoldersScreen1Lambda4(
    private val activeCount: Int,
    private val onOpenActiveDownloads: () -> Unit,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * The visibility scope and incoming changed flags are ignored; the pill always receives
     * changed 0.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        tpslbl.ActiveDownloadsPill(activeCount, onOpenActiveDownloads, composer, 0)
    }
}
