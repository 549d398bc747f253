/*
 * Composable function object that renders GlobalBottomSheetAlertHost for the captured state.
 */
package app.sydabex.com.ui.components

import androidx.compose.runtime.Composable

internal class GlobalBottomSheetAlertHostLambda(
    private val state: GlobalBottomSheetAlertState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = GlobalBottomSheetAlertHost(state)
}
