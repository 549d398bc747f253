/*
 * Keeps pending URL callback reports in a persisted list and emits true on a relay for each one
 * added. addReport is the only writer here. It caps the stored list at a config value (default
 * 1500) by clearing the whole list once the cap is reached, then logs the report as JSON and
 * stores it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.internal.PersistentList
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

internal class CallbackReportManager(val taskScheduler: TaskScheduler, val networkCourier: NetworkCourier, val billboardConfig: SharedStatement, moshi: TapsellMoshi, storage: TapsellStorage) {
    val reportStorage: PersistentList<UrlCallbackReport> =
            storage.createStoredList("billboard-callback-reports", UrlCallbackReport::class.java)
    val moshiAdapter by lazy { moshi.moshi.adapter(UrlCallbackReport::class.java) }

    val reportRelay = PublishRelay<Boolean>()

    fun addReport(report: UrlCallbackReport) {
        reportStorage.apply {
            // With the default cap, a report that arrives when size is 1500 wipes all 1500 stored
            // reports, so the list then holds only the new one.
            if (size >= billboardConfig.getInteger(1500, CONF_MAX_STORED_CALLBACK_REPORTS_COUNT)) {
                Tlog.warn(TAG, SUB, "Too many callback reports are pending. The storage will be wiped out.")
                clear()
            }
            Tlog.debug(TAG, SUB, "New callback report was provided", "Report" to moshiAdapter.toJson(report))
            add(report)
            reportRelay.onNext(true)
        }
    }

    companion object {
        private const val CONF_MAX_STORED_CALLBACK_REPORTS_COUNT = "maxStoredCallbackReportsCount"
        private const val SUB = "Callback"
        private const val TAG = "Billboard"
    }
}
