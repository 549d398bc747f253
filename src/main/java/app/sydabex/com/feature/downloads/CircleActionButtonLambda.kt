/*
 * Captures an icon, a label, background and tint colors and a click handler, and passes them
 * unchanged to CircleActionButton each time this composable function object is invoked.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

private class CircleActionButtonLambda(
    private val icon: ImageVector,
    private val label: String,
    private val background: Color,
    private val tint: Color,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CircleActionButton(icon, label, background, tint, onClick)
    }
}
