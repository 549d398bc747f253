package ir.tapsell.mediation.internal

import androidx.fragment.app.BackStackRecord
import ir.tapsell.mediation.billboard.internal.CallbackReportManager
import ir.tapsell.mediation.report.ReportManager

// Removes the given items from the owner's list, then records the id and notifies listeners.
class RemoveAndCompleteLambda(
    private val owner: Any,
    private val items: List<Any>,
    private val transaction: BackStackRecord,
    private val addedId: Int,
    private val classId: Int,
) : () -> Unit {
    /**
     * classId 0 expects a ReportManager owner and any other value a CallbackReportManager,
     * otherwise the cast throws.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                val runReport = owner as ReportManager
                runReport.reportList.removeAll(items)
                (transaction.mManager as LinkedHashSet<Int>).add(addedId)
                // This runs last, after the items are removed and addedId is recorded.
                transaction.callListenersIfCompleted()
            }
            else -> {
                val runCallbackReportManager = owner as CallbackReportManager
                runCallbackReportManager.callbackReports.removeAll(items)
                (transaction.mManager as LinkedHashSet<Int>).add(addedId)
                transaction.callListenersIfCompleted()
            }

        }
    }
}
