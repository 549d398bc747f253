/*
 * Click handler that runs the given function first, then the item's own callback.
 */
package app.sydabex.com.ui.components

internal class GlobalBottomSheetAlertActionLambda(
    private val function: () -> Unit,
    private val item: SheetActionItem,
) : () -> Unit {
    override fun invoke() {
        function()
        item.onClick?.invoke()
    }
}
