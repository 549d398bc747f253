/*
 * Suspends until its coroutine is cancelled. It turns the list state into a snapshot flow, drops
 * repeated values and hands each new value to a collector built with the top bar progress
 * callback.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

import app.sydabex.com.feature.archive.`ArchiveScreenKt$$ExternalSyntheticLambda1`

import coil.compose.`AsyncImagePainter$onRemembered$1$1$3`

import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun observeTopBarScroll(
    listState: LazyListState,
    onTopBarScrollProgressChanged: (Float) -> Unit,
) {
    snapshotFlow(`ArchiveScreenKt$$ExternalSyntheticLambda1`(listState, 1))
        .distinctUntilChanged()
        .collect(`AsyncImagePainter$onRemembered$1$1$3`(onTopBarScrollProgressChanged, 1))
}
