/*
 * Fills a lazy list with search results in one of three layouts, chosen by switch. Each branch
 * registers one row per entry of $items through listContent.items, passing the list size, a key
 * helper, a content-type helper and a composable wrapping SearchTabsItemsDefault4. That wrapper
 * gets the same switch value, so the row content matches the layout. Only layout 1 adds a header
 * item first.
 */
package app.sydabex.com.feature.search

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.sydabex.com.feature.blog.BlogArticleLambda3
import app.sydabex.com.feature.blog.SheetTermRailLambda2
import app.sydabex.com.feature.home.HomeScreenLambda0
import ir.tapsell.mediation.billboard.internal.tpslbr

class SearchScreenLambda0(
    val `$items`: List<*>,
    val `$query`: String,
    val `$onSubmitQuery`: (String) -> Unit,
    val `switch`: Int
) : (LazyListIntervalContent) -> Unit {
    override operator fun invoke(listContent: LazyListIntervalContent) {
        // The row count is always $items.size, so an empty list adds no rows, though layout 1
        // still adds its header.
        when (this.`switch`) {
            0 -> {
                val itemKey = HomeScreenLambda0(22)
                val length = `$items`.size
                val key = tpslbr(itemKey, 23, `$items`)
                val contentType = SearchTabsItemsDefault3(`$items`, 0)
                val itemContent = SearchTabsItemsDefault4(`$items`, `$query`, `$onSubmitQuery`, 0)
                listContent.items(length, key, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
                return
            }
            1 -> {
                // The header gets the query and submit callback. It is added before the rows, so
                // it sits at index 0.
                val header = BlogArticleLambda3(`$query`, 4, `$onSubmitQuery`)
                listContent.item(content = ComposableLambdaImpl(264629387, header, true))
                val termRailLambda = SheetTermRailLambda2
                val length = `$items`.size
                val key = IndexedItemSelector(`$items`, 7)
                val contentType = IndexedItemSelector(8, `$items`, false)
                val itemContent = SearchTabsItemsDefault4(`$items`, `$query`, `$onSubmitQuery`, 1)
                listContent.items(length, key, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
                return
            }
            else -> {
                val itemKey = HomeScreenLambda0(5)
                val length = `$items`.size
                val key = tpslbr(itemKey, 11, `$items`)
                val contentType = IndexedItemSelector(16, `$items`, false)
                val itemContent = SearchTabsItemsDefault4(`$items`, `$query`, `$onSubmitQuery`, 2)
                listContent.items(length, key, contentType, ComposableLambdaImpl(-632812321, itemContent, true))
                return
            }
        }
    }
}
