/*
 * Each run launches a coroutine that jumps the list, without animation, back to its first item.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun launchScrollAction(coroutineScope: CoroutineScope, listState: LazyListState) = {
    coroutineScope.launch { listState.scrollToItem(0) }
}
