/*
 * Wraps BlogFilterChip or SheetRow with a captured label, selection flag and click callback, for
 * later invocation as a (Composer, Int) -> Unit.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.sydabex.com.feature.video.SheetRow
import ir.tapsell.sdk.BlogFilterChip

// Renders a selectable labelled row; classId picks BlogFilterChip or SheetRow.
class BlogScreenLambda20 private constructor(
    private val classId: Int,
    private val arg0: Boolean,
    private val arg1: Function0<Unit>,
    private val arg2: String
) : (Composer, Int) -> Unit {

    /**
     * The two constructors differ only in argument order. Label first selects SheetRow (classId
     * 1), and selected first selects BlogFilterChip (classId 0); changed is discarded in both.
     */
    constructor(label: String, selected: Boolean, onClick: Function0<Unit>, changed: Int) :
        this(1, selected, onClick, label)

    constructor(selected: Boolean, onClick: Function0<Unit>, label: String, changed: Int) :
        this(0, selected, onClick, label)

    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                // Arguments are passed as flags, composer, label, onClick, selected, the reverse
                // of the field order.
                BlogFilterChip(
                    updateChangedFlags(1),
                    composer,
                    arg2,
                    arg1,
                    arg0
                )
            }
            else -> {
                SheetRow(
                    updateChangedFlags(1),
                    composer,
                    arg2,
                    arg1,
                    arg0
                )
            }
        }
    }
}
