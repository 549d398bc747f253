/*
 * Wraps one string and two callbacks into a function object that a composer calls. invoke takes
 * the Composer from its first argument and hands the same three values, in the same order, to
 * LeavingAppDialog when classId is 0, or to RecentSearchRow for any other classId.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import app.sydabex.com.feature.search.SearchScreenKt
import ir.tapsell.sdk.tpsly

class BlogScreenKtExternalSyntheticLambda6(
    public val text: String,
    public val onConfirm: () -> Unit,
    public val onCancel: () -> Unit,
    changed: Int,
    // Selects which composable this lambda renders.
    public val classId: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        when (classId) {
            0 -> {
                // The dialog branch uses flag constant 385 and the row branch uses 1. The second
                // invoke argument is never read.
                val changed = AnchoredGroupPath.updateChangedFlags(385)
                tpsly.LeavingAppDialog(this.text, this.onConfirm, this.onCancel, composer, changed)
            }

            else -> {
                val changed = AnchoredGroupPath.updateChangedFlags(1)
                SearchScreenKt.RecentSearchRow(
                    this.text,
                    this.onConfirm,
                    this.onCancel,
                    composer,
                    changed
                )
            }
        }
        return Unit
    }
}
