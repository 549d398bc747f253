/*
 * Draws one lazy-list row from an untyped item list, with classId choosing the kind of row: 0
 * draws a blog order chip and any other value draws a subscription transaction card. Each row
 * casts items[index] and the shared MutableState to the type its branch expects. Clicking a row
 * writes that row's item into the state, so one state object tracks the chosen item across all
 * rows.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import app.sydabex.com.core.model.SubscriptionTransaction
import app.sydabex.com.feature.profile.TransactionCard
import ir.tapsell.sdk.BlogFilterChip

// Lazy list item content: blog order chips for classId 0, subscription transaction cards otherwise.
@Suppress("UNCHECKED_CAST")
internal class BlogFilterItemContent(
    @JvmField val items: List<*>,
    @JvmField val orderDelegate: MutableState<*>,
    @JvmField val classId: Int
) {

    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        when {
            classId != 0 -> {
                val transaction = items[index] as SubscriptionTransaction
                val selectedTransaction = orderDelegate as MutableState<SubscriptionTransaction?>
                TransactionCard(
                    transaction = transaction,
                    onClick = remember(transaction) { { selectedTransaction.value = transaction } }
                )
            }
            else -> {
                val order = items[index] as BlogOrder
                val selectedOrder = orderDelegate as MutableState<BlogOrder>
                // The chip is selected when the state's value equals this order. The click lambda
                // is remembered per state and order, so it is rebuilt only when either of them
                // changes.
                BlogFilterChip(
                    text = order.label,
                    isSelected = selectedOrder.value == order,
                    onClick = remember(selectedOrder, order) { { selectedOrder.value = order } }
                )
            }
        }
    }
}
