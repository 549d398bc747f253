package app.sydabex.com.feature.blog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.layout.LayoutCoordinates

/** Recompose block that calls BlogDetailHeader again with the captured arguments. */
class BlogScreenLambda4(
    val title: String,
    val canEdit: Boolean,
    val headerElevation: Float,
    val onBack: Function0<*>,
    val onEdit: Function0<*>,
    val onShare: Function1<*, *>,
    val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        val content: @Composable () -> Unit = {
            BlogDetailHeader(
                title,
                canEdit,
                headerElevation,
                { onBack() },
                { onEdit() },
                { coordinates -> (onShare as (LayoutCoordinates) -> Any?)(coordinates) },
            )
        }
        // Sets bit 0 of the captured flags before passing them on. The [force] argument is not
        // used.
        ((content as Any) as (Composer, Int) -> Any?).invoke(composer, updateChangedFlags(changed or 1))
    }
}
