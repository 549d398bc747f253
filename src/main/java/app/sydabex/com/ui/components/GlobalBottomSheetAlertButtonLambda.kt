/*
 * Composable function object that renders SheetActionButton with the item, accent, click handler
 * and modifier captured at construction, so they travel as one value.
 */
package app.sydabex.com.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class GlobalBottomSheetAlertButtonLambda(
    private val item: SheetActionItem,
    private val accent: Color,
    private val function: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = SheetActionButton(item, accent, function, modifier)
}
