/*
 * Holds two search-screen handlers that share a view model, a UI state snapshot and the
 * selected-tab state. Constructor argument order picks the handler: view model first gives the
 * query-change handler, and state first gives the history list builder. The query handler passes
 * the text to the view model, switches the tab back to "all" and clears any error. The builder
 * adds a header, then one row per history entry.
 */
package app.sydabex.com.feature.search

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.compose.`NavHostKt$NavHost$32`
import app.sydabex.com.feature.blog.BlogArticleLambda1
import app.sydabex.com.feature.home.HomeScreenLambda0
import ir.tapsell.mediation.billboard.internal.tpslbr

class SearchScreenLambda14 : (Any?) -> Unit {
    val `switch`: Int

    val `$state`: SearchUiState
    val `$searchVm`: SearchViewModel
    val `$selectedTab`: MutableState<String>

    constructor(
        state: SearchUiState,
        searchVm: SearchViewModel,
        selectedTab: MutableState<String>
    ) {
        this.`switch` = 1
        this.`$state` = state
        this.`$searchVm` = searchVm
        this.`$selectedTab` = selectedTab
    }

    constructor(
        searchVm: SearchViewModel,
        state: SearchUiState,
        selectedTab: MutableState<String>
    ) {
        this.`switch` = 0
        this.`$searchVm` = searchVm
        this.`$state` = state
        this.`$selectedTab` = selectedTab
    }

    override operator fun invoke(p1: Any?) {
        when (this.`switch`) {
            0 -> {
                val query = p1 as String
                `$searchVm`.onQueryChange(query)
                // Any other tab picked earlier is switched back to "all" whenever the query
                // changes.
                if (`$selectedTab`.value != "all") {
                    `$selectedTab`.value = "all"
                }
                // Drop a stale error as soon as the query is edited.
                if (`$state`.error != null) {
                    // The check reads the captured snapshot. The update is a compare-and-set loop
                    // on _uiState that rereads the current value and retries if another write
                    // landed in between, so only error is cleared and other fields are kept.
                    do {
                        val uiState = `$searchVm`._uiState
                        val value = uiState.value
                    } while (!uiState.compareAndSet(value, value.copy(error = null)))
                }
            }

            else -> {
                val listContent = p1 as LazyListIntervalContent
                val header = BlogArticleLambda1(`$searchVm`, 9)
                listContent.item(content = ComposableLambdaImpl(2087161017, header, true))
                val itemKey = HomeScreenLambda0(24)
                // Rows come from the history in the captured state, so an empty history leaves
                // only the header.
                val history = `$state`.history
                val length = history.size
                val key = tpslbr(itemKey, 22, history)
                val contentType = IndexedItemSelector(28, history, false)
                val itemContent = `NavHostKt$NavHost$32`(history, `$searchVm`, `$selectedTab`, 3)
                listContent.items(length, key, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
            }
        }
    }
}
