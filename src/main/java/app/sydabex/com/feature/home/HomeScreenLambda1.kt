/*
 * Restarts HomeLoadedScreen during recomposition. It stores every argument of the original call
 * and passes them back in unchanged with the new Composer. The incoming changedFlags is ignored,
 * and the saved masks are used instead.
 */
package app.sydabex.com.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.HomeConfig
import app.sydabex.com.core.model.HomeFeed
import app.sydabex.com.core.model.PlaybackQueueContext

class HomeScreenLambda1(
    private val feed: HomeFeed,
    private val config: HomeConfig,
    private val isAutoScrollPaused: Boolean,
    private val isLoading: Boolean,
    private val onPauseAutoScroll: () -> Unit,
    private val onResumeAutoScroll: () -> Unit,
    private val onOpenContent: (ContentSummary, PlaybackQueueContext) -> Unit,
    private val onOpenSection: (ContentSection) -> Unit,
    private val onOpenDownloads: () -> Unit,
    private val onPlayDownload: (DownloadItem) -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val changed1: Int,
) : (Composer, Int) -> Unit {
    /**
     * Bit 1 is ORed into the first saved mask before both masks go through updateChangedFlags, as
     * Compose restart lambdas do, so the call is not treated as unchanged.
     */
    override fun invoke(it: Composer, changedFlags: Int) { HomeLoadedScreen(
      feed, config, isAutoScrollPaused, isLoading, onPauseAutoScroll, onResumeAutoScroll, onOpenContent, onOpenSection, onOpenDownloads, onPlayDownload, modifier, it,
      updateChangedFlags(changed.or(1)), updateChangedFlags(changed1),
    ) }
}
