package app.sydabex.com.feature.blog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.sydabex.com.core.text.tx

/*
 * The filter sheet's list items as the navigation graph adds them: each is the item's content, run
 * as (scope, Composer, Int). The search, category and order holders are the sheet's own states.
 */

/** The search field; the keyboard's search key applies every field of the sheet. */
class BlogFilterSearchItem(
    private val onFilterSelected: Function1<*, *>,
    private val state: BlogUiState,
    private val search: MutableState<*>,
    private val category: MutableState<*>,
    private val order: MutableState<*>,
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            BlogSearchField(search as MutableState<String>) {
                (onFilterSelected as (BlogFilters) -> Unit)(
                    sheetFilters(state, search.value as String, category.value as String, order.value as BlogOrder),
                )
            }
        }
        ((content as Any) as (Composer, Int) -> Any?).invoke(composer, changed and 1)
    }
}

/** The order chips under their heading. */
class BlogFilterOrderItem(
    private val order: MutableState<*>,
    private val classId: Int,
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            SheetFilterSection(tx("blog.bd3488", "ترتیب نمایش")) { BlogOrderRow(order as MutableState<BlogOrder>) }
        }
        ((content as Any) as (Composer, Int) -> Any?).invoke(composer, changed and 1)
    }
}

/** Apply, which hands the sheet's filters on, and the button that drops them all. */
class BlogFilterActions(
    private val onFilterSelected: Function1<*, *>,
    private val state: BlogUiState,
    private val search: MutableState<*>,
    private val category: MutableState<*>,
    private val order: MutableState<*>,
    private val onClear: Function0<*>,
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            BlogFilterActionRow(
                {
                    (onFilterSelected as (BlogFilters) -> Unit)(
                        sheetFilters(state, search.value as String, category.value as String, order.value as BlogOrder),
                    )
                },
                { onClear() },
            )
        }
        ((content as Any) as (Composer, Int) -> Any?).invoke(composer, changed and 1)
    }
}
