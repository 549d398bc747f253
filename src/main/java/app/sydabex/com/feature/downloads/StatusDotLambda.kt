/*
 * Captures a color and an active flag, and draws StatusDot with them when invoked as a composable.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class StatusDotLambda(
    private val color: Color,
    private val isActive: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StatusDot(color, isActive)
    }
}
