package ir.tapsell.mediation.internal

import ir.tapsell.mediation.report.ReportManager

// Removes the given items from the owner's list, then records the id and notifies listeners.
class RemoveAndCompleteLambda(
    private val reportManager: Any,
    private val toRemove: List<Any>,
    private val listener: TapsellForkJoinCallback,
    private val index: Int,
    private val classId: Int,
) : () -> Unit {
    /**
     * classId 0 expects a ReportManager, otherwise the cast throws. The billboard's
     * CallbackReportManager branch stands in MergedLibraryCode.kt.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                val runReport = reportManager as ReportManager
                runReport.reportList.removeAll(toRemove)
                listener.finishedForks.add(index)
                // This runs last, after the items are removed and the index is recorded.
                listener.callListenersIfCompleted()
            }
        }
    }
}
