/*
 * Reports scroll progress to the top bar: a snapshot flow over the list state is mapped,
 * deduplicated and collected into the given callback.
 */
package app.sydabex.com.feature.explore

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.sydabex.com.core.downloader.DownloadFlowMap
import app.sydabex.com.feature.archive.ArchiveScreenLambda1
import coil.compose.`AsyncImagePainter$onRemembered$1$1$3`
import kotlinx.coroutines.flow.distinctUntilChanged

private class ExploreScrollProgress {
  suspend fun ExploreScrollProgress(listState: LazyListState, onTopBarScrollProgressChanged: (Float) -> Unit) {
    // snapshotFlow reruns its block whenever snapshot state read inside the block changes, and
    // here that block is built on listState.
    val flow = snapshotFlow(ArchiveScreenLambda1(listState, 2))
    // distinctUntilChanged lets a value through only when it differs from the one before, so a
    // stream of 0.5, 0.5, 0.7 calls the callback twice.
    DownloadFlowMap(flow, 4).distinctUntilChanged()
      .collect(`AsyncImagePainter$onRemembered$1$1$3`(onTopBarScrollProgressChanged, 2))
  }
}
