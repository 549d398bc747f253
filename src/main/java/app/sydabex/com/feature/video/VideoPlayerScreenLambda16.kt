/*
 * Calls OptionRow again with the stored icon, title, subtitle, click handler and color. It passes
 * the stored changed flags with the lowest bit set, plus the stored defaults mask.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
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
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The changedFlags parameter of invoke is ignored; only the captured changed and defaults
        // values reach OptionRow.
        OptionRow(
            icon,
            title,
            subtitle,
            onClick,
            color,
            composer,
            updateChangedFlags(changed or 1),
            defaults,
        )
    }

}
