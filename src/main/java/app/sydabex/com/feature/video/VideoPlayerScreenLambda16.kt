package app.sydabex.com.feature.video

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

class VideoPlayerScreenLambda16(
    private val icon: ImageVector,
    private val title: String,
    private val subtitle: String,
    private val onClick: Function0<Unit>,
    private val color: Color,
    private val changed: Int,
    private val defaults: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        OptionRow(
            icon,
            title,
            subtitle,
            onClick,
            color,
        )
    }

}
