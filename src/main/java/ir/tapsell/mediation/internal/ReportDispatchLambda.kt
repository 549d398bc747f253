/*
 * Turns one-argument callbacks into report work, and classId sets the type p1 must have: Boolean
 * for 0 and 1, RequestResult for 2, RefillInfo for anything else. The fill and refill branches
 * build a Report from the argument plus values gathered at call time, namely device time info,
 * privacy settings, the current time and a generated id, then hand it to the manager's addReport.
 * A wrong argument type makes the cast throw before any report is built.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.core.internal.configId
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse

// Report callbacks chosen by classId: 0 and 1 schedule the report task, 2 sends a fill report, others a refill report.
internal class ReportDispatchLambda(
    private val reportManager: ReportManager,
    private val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                // The Boolean's value is never read, so true and false both schedule the task, and
                // any other type throws.
                p1 as Boolean
                reportManager.taskScheduler.scheduleTask(ReportPosterTaskOptions)
            }
            1 -> {
                p1 as Boolean
                reportManager.taskScheduler.scheduleTask(ReportPosterTaskOptions)
            }
            2 -> {
                // A null or non-RequestResult argument throws here.
                val result = p1 as RequestResult
                val runReport = reportManager
                val requestInfo = result.staticInfo
                val timeInfo = runReport.deviceTimeProvider.deviceTimeInfo()
                // Only a filled result maps to FILLED, and every other result is recorded as
                // FAILURE.
                val result1 = if (result.filled) {
                    FillResult.FILLED
                } else {
                    FillResult.FAILURE
                }
                // Consent and installation source are read when the callback runs, so the report
                // reflects the settings at that moment.
                val userConsentStatus = PrivacySettingsProvider.userConsentStatus
                val sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus
                val installationSource = PrivacySettingsProvider.installationSource
                val pref = PrivacySettings(userConsentStatus, sdkConsentStatus, installationSource)
                val time = now()
                val id = IdGenerator.generateId()
                val sdkConfigId = requestInfo.sdkConfigId
                val connection = requestInfo.connectionType
                val waterfalls = result.waterfallResult
                val requestId = requestInfo.id
                val zoneId = requestInfo.zoneId
                val filledNetwork = result.filledNetwork
                val filledSubNetwork = result.filledSubNetwork
                // The response latency is what the report stores as its request time.
                val requestTime = result.responseLatency
                val waterfallId = requestInfo.waterfallId
                // The fields are passed by position, so their order must match Report.Fill's
                // parameters.
                runReport.addReport(Report.Fill(requestId, zoneId, sdkConfigId, connection, filledNetwork, filledSubNetwork, requestTime, waterfallId, waterfalls, result1, timeInfo, pref, time, id))
            }
            else -> {
                val refillInfo = p1 as RefillInfo
                val runReport = reportManager
                // The refill branch takes its config id from the current Tapsell config, not from
                // request info.
                val configId = runReport.tapsellConfig.configId
                val result = if (refillInfo.filled) {
                    FillResult.FILLED
                } else {
                    FillResult.FAILURE
                }
                val timeInfo = runReport.deviceTimeProvider.deviceTimeInfo()
                val userConsentStatus = PrivacySettingsProvider.userConsentStatus
                val sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus
                val installationSource = PrivacySettingsProvider.installationSource
                val pref = PrivacySettings(userConsentStatus, sdkConsentStatus, installationSource)
                val time = now()
                val id = IdGenerator.generateId()
                val connection = refillInfo.connectionType
                val filledNetwork = refillInfo.filledNetwork
                val filledSubNetwork = refillInfo.filledSubNetwork
                val zoneId = refillInfo.zoneId
                // Refill reports carry an empty waterfall list and a zero request time.
                val waterfalls = emptyList<AdNetworkFillResponse>()
                val requestId = refillInfo.requestId
                runReport.addReport(Report.Refill(requestId, zoneId, configId, connection, filledNetwork, filledSubNetwork, 0L.millis(),waterfalls, result, timeInfo, pref, time, id))
            }

        }
    }
}
