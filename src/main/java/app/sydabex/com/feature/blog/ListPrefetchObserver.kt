/*
 * Suspends while watching the blog list through ListScrollLambda with classId 0. Equal triggers in
 * a row are dropped, and each new trigger goes to a collector built with the view model.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun observeListPrefetch(
    listState: LazyListState,
    state: State<BlogUiState>,
    viewModel: BlogViewModel,
) {
    snapshotFlow(
        ListScrollLambda(
            listState,
            state,
            0,
        ),
    )
        .distinctUntilChanged()
        .collect { trigger ->
            trigger as BlogPrefetchTrigger
            // The next page is asked for once one of the last four loaded posts shows.
            if (trigger.canLoadMore && trigger.lastVisibleIndex >= trigger.loadedPosts - 4) viewModel.loadMore()
        }
}
