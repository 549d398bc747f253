/*
 * Queues ad reports in a storage-backed list, rejecting any report already present and emptying
 * the list when it reaches a configured size before adding more. Reporter callers reach it through
 * report, which funnels into addReport. Each accepted report is logged at trace level and then
 * signalled on sentRelay, so listeners hear of it only after it is in the list.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.internal.AdNetworkConfigRepository
import ir.tapsell.mediation.internal.AdapterFactoryLambda
import ir.tapsell.mediation.internal.DeviceTimeProvider
import ir.tapsell.mediation.internal.RequestTracker

internal class ReportManager(
    val taskScheduler: TaskScheduler,
    val networkCourier: AdNetworkConfigRepository,
    val tapsellConfig: CoreConfig,
    val requestStateHolder: RequestTracker,
    val deviceTimeProvider: DeviceTimeProvider,
    moshi: TapsellMoshi,
    storage: TapsellStorage
) : Reporter {
    override val config: CoreConfig get() = tapsellConfig

    override val timeProvider: DeviceTimeProvider get() = deviceTimeProvider

    /**
     * Takes the same path as addReport, so the duplicate and size-limit rules also apply to
     * reports given through the Reporter interface.
     */
    override fun report(report: Report) = addReport(report)

    val reportJsonAdapter by lazy(AdapterFactoryLambda(moshi, 3))
    private val reportAdapter by lazy(AdapterFactoryLambda(moshi, 0))

    val reportList = storage.createStoredList("ad-reports", Report::class.java)

    val sentRelay = PublishRelay<Boolean>()

    // Stores a new report unless it is a duplicate; pending reports are wiped once the limit is hit.
    fun addReport(report: Report) {
        if (reportList.contains(report)) {
            Tlog.warn(
                "Mediator", "Report",
                "Duplicate ad report was provided",
                "report" to (reportAdapter as JsonAdapter<Report>).toJson(report)
            )
            return
        }

        // If the setting yields 1500, a list already holding 1500 reports is cleared and the new
        // one is then stored, leaving a size of 1.
        if (reportList.size >= tapsellConfig.getInteger(1500, "maxStoredReportsCount")) {
            Tlog.warn("Mediator", "Report",
                "Too many reports are already pending. The storage will be wiped out.")
            reportList.clear()
        }

        val info = Tlog.info
        info.message = "New report was provided"
        info.withTags(Tag("Mediator"), Tag("Report"))
        info.withData("report", (reportAdapter as JsonAdapter<Report>).toJson(report))
        info.logCatLevel = LogLevel.TRACE
        info.log()

        reportList.add(report)
        // Fires after the add and never on the duplicate path, so each emitted true matches one
        // newly stored report.
        sentRelay.onNext(true)
    }
}
