/*
 * Sends two stored strings to one of three composables chosen by kind, passing
 * updateChangedFlags(1) as the changed value.
 */
package app.sydabex.com.feature.intro

import app.sydabex.com.ui.components.NotificationsInfoState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import ir.tapsell.sdk.tpsle
import kotlin.uuid.UuidKt

class UpdateNotesSection(
    private val first: String,
    private val second: String,
    changedFlags: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Kinds 0 and 1 make the same UpdateNotes call, kind 2 goes to NotificationsInfoState, and
        // any other value, including negatives, goes to tpsle.TransactionsInfoState.
        when (kind) {
            0, 1 -> UuidKt.UpdateNotes(first, second, composer, AnchoredGroupPath.updateChangedFlags(1))
            2 -> NotificationsInfoState(first, second, composer, AnchoredGroupPath.updateChangedFlags(1))
            else -> tpsle.TransactionsInfoState(first, second, composer, AnchoredGroupPath.updateChangedFlags(1))
        }
    }
}
