/*
 * Calls BlogDetailHeader again with the captured arguments when the composer restarts this scope.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import ir.tapsell.sdk.tpsly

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
        // Setting the low bit of the captured changed mask forces recomposition of the header. The
        // incoming force value is not used.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
        tpsly.BlogDetailHeader(title, canEdit, headerElevation, onBack, onEdit, onShare, composer, updateChangedFlags)
    }
}
