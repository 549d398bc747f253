package app.sydabex.com.feature.profile

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import app.sydabex.com.core.ads.AdsManagerLambda1
import app.sydabex.com.feature.blog.BlogScreenBlogScreen8Lambda0

// Collects snapshot changes derived from the list state and forwards them to the view model.
suspend fun observeListState(listState: LazyListState, state: MutableState<*>, viewModel: SubscriptionTransactionsViewModel) {
    // snapshotFlow emits only when the derived value changes, and collect returns only when the
    // calling coroutine is cancelled.
    snapshotFlow(BlogScreenBlogScreen8Lambda0(listState, state, 3)).collect(AdsManagerLambda1(viewModel, 15))
}
