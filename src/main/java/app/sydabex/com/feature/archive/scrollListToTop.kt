/*
 * Animates the given list back to its first item.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollListToTop(listState: LazyListState) {
    listState.animateScrollToItem(0)
}
