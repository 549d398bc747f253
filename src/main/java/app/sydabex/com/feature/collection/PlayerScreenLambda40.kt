/*
 * Captures an icon, a flag, a label and a click callback, and renders QueueFooterButton with them
 * when composed.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

class PlayerScreenLambda40(
    val vector: ImageVector,
    val flag: Boolean,
    val text: String,
    val onClick: () -> Unit,
    val flags: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // OR-ing 1 sets the lowest bit whatever the stored flags hold; for example, flags 4
        // becomes 5.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(flags or 1)
        // The callee takes flags and composer first and the Boolean last, unlike the constructor
        // order.
        PlayerScreenKt.QueueFooterButton(updateChangedFlags, composer, vector, text, onClick, flag)
    }
}
