/*
 * Suspends until its coroutine is cancelled. It turns the list state into a snapshot flow, drops
 * repeated values and hands each new value to a collector built with the top bar progress
 * callback.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

import app.sydabex.com.feature.archive.ArchiveScreenKtExternalSyntheticLambda1

import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun observeTopBarScroll(
    listState: LazyListState,
    onTopBarScrollProgressChanged: (Float) -> Unit,
) {
    snapshotFlow(ArchiveScreenKtExternalSyntheticLambda1(listState, 1))
        .distinctUntilChanged()
        .collect { progress -> onTopBarScrollProgressChanged(progress as Float) }
}
