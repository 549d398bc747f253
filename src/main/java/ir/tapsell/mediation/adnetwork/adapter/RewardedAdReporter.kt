/*
 * Reporter for rewarded ads. It adds a Rewarded impression report to the closed-ad reporting it
 * inherits. The rewarded listener is kept as its own typed property and returned from every
 * listener accessor, so onAdClosed and onRewarded notify the same object. onRewarded builds its
 * report from the fill info, the current config id, the device time and the privacy consent
 * values, sends it, then calls the listener on the UI executor.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.configId
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Impression.Rewarded
import ir.tapsell.mediation.report.Reporter
import ir.tapsell.sdk.TapsellRewardedAdListener

public class RewardedAdReporter(
    adFillInfo: AdFillInfo,
    public val rewardedListener: TapsellRewardedAdListener?,
    reporter: Reporter
) : ClosableAdReporter(adFillInfo, rewardedListener, reporter) {
    /**
     * Overriding listener here is what makes the inherited onAdClosed notify rewardedListener,
     * because that method reads this property.
     */
    override val listener: ClosableAdStateListener?
        get() = rewardedListener

    override val adStateListener: AdStateListener?
        get() = rewardedListener

    override fun stateListener(): AdStateListener? {
        return rewardedListener
    }

    /**
     * Each call creates a fresh report id and timestamp, so calling it twice yields two separate
     * Rewarded reports.
     */
    fun onRewarded() {
        val configId = reporter.config.configId
        val deviceTimeInfo = reporter.timeProvider.deviceTimeInfo()
        val privacySettings = PrivacySettings(
            PrivacySettingsProvider.userConsentStatus,
            PrivacySettingsProvider.sdkConsentStatus,
            PrivacySettingsProvider.installationSource
        )
        val time = now()
        val reportId = IdGenerator.generateId()
        val adEvent = Rewarded(
            adFillInfo.adNetwork,
            adFillInfo.requestResponseLatency,
            time,
            adFillInfo.connectionType,
            privacySettings,
            deviceTimeInfo,
            adFillInfo.requestId,
            adFillInfo.waterfallId,
            adFillInfo.zoneId,
            configId,
            adFillInfo.subNetwork,
            reportId
        )
        // Reporting happens whether or not a listener is set.
        reporter.report(adEvent)
        // The listener's onRewarded is queued on the UI executor after the report has been sent.
        rewardedListener?.let {
            TapsellUtils.uiExecutor { it.onRewarded() }
        }
    }
}
