/*
 * Renders either QueueSectionHeader or StatusPill from the same text and flag. The choice is fixed
 * by which constructor built the object, since the two constructors differ only in parameter
 * order.
 */
package app.sydabex.com.feature.collection

import app.sydabex.com.ui.components.StatusPill
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer

class PlayerScreenLambda43 : Function2<Composer?, Int, Unit> {
    // Selects which composable is rendered; set by the constructor used.
    val classId: Int
    val text: String
    val flag: Boolean

    /**
     * Text-first order sets id 1, the StatusPill branch, and the changed argument is dropped.
     */
    constructor(text: String, flag: Boolean, changed: Int) {
        classId = 1
        this.text = text
        this.flag = flag
    }

    /**
     * Flag-first order sets id 0, which renders QueueSectionHeader.
     */
    constructor(flag: Boolean, text: String, changed: Int) {
        classId = 0
        this.flag = flag
        this.text = text
    }

    override fun invoke(composer: Composer?, changed: Int) {
        when (classId) {
            0 -> PlayerScreenKt.QueueSectionHeader(AnchoredGroupPath.updateChangedFlags(1), composer, text, flag)
            else -> StatusPill(AnchoredGroupPath.updateChangedFlags(1), composer, text, flag)
        }
    }
}
