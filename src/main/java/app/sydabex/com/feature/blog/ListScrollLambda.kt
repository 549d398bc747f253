/*
 * Builds the value a snapshotFlow watches to decide when a scrolled list needs more items. Because
 * invoke reads listState.layoutInfo and state, Compose re-runs it on scroll or data changes.
 * classId 0 yields a BlogPrefetchTrigger. Other ids yield a Boolean that turns true near the end
 * of that screen's items.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import app.sydabex.com.feature.profile.FollowedPlaylistsUiState
import app.sydabex.com.feature.profile.MyPlaylistsUiState
import app.sydabex.com.feature.profile.SubscriptionTransactionsUiState

// classId selects which screen's list state is checked for reaching the end.
internal class ListScrollLambda(
    private val listState: LazyListState,
    private val state: State<*>,
    private val classId: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (classId) {
            0 -> {
                // With nothing visible the index is -1.
                val lastItemIndex =
                    listState.layoutInfo.visibleItemsInfo
                        .lastOrNull()
                        ?.index ?: -1
                BlogPrefetchTrigger(
                    lastItemIndex,
                    (state.value as BlogUiState).posts.size,
                    (state.value as BlogUiState).hasMore && !(state.value as BlogUiState).isLoading && !(state.value as BlogUiState).isLoadingMore,
                )
            }
            1 -> {
                val lastItemIndex =
                    listState.layoutInfo.visibleItemsInfo
                        .lastOrNull()
                        ?.index ?: -1
                // With 20 items lastIndex is 19, so this turns true once item 16 is the last
                // visible. With no items the threshold is -4, so even -1 gives true.
                lastItemIndex >= (state.value as FollowedPlaylistsUiState).items.lastIndex - 3
            }
            2 -> {
                val lastItemIndex =
                    listState.layoutInfo.visibleItemsInfo
                        .lastOrNull()
                        ?.index ?: -1
                lastItemIndex >= (state.value as MyPlaylistsUiState).items.lastIndex - 3
            }
            else -> {
                // Any classId other than 0, 1 or 2 lands here, and a state of another type throws
                // ClassCastException.
                val lastItemIndex =
                    listState.layoutInfo.visibleItemsInfo
                        .lastOrNull()
                        ?.index ?: -1
                lastItemIndex >= (state.value as SubscriptionTransactionsUiState).items.lastIndex - 3
            }
        }
    }
}

/** The same list-end check, under the name the transactions screen uses. */
internal typealias BlogScreenBlogScreen8Lambda0 = ListScrollLambda
