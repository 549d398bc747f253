/*
 * Base reporter for ads the user can close. It exposes the closable listener as the general state
 * listener. When the ad closes it builds a Closed impression report from the fill info, the
 * reporter's config and time source, and the current privacy consent values. It sends that report
 * first, then notifies the listener on the UI executor. Subclasses may override listener; the
 * getters below read that property, so an override changes which listener is notified.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.configId
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Impression.Closed
import ir.tapsell.mediation.report.Reporter

public abstract class ClosableAdReporter(
    adFillInfo: AdFillInfo,
    public open val listener: ClosableAdStateListener?,
    reporter: Reporter
) : AdReporter(adFillInfo, listener, reporter),
    AdapterAdStateListener.ClosableAdStateListener {

    /**
     * Both this getter and stateListener() read the overridable listener property, not the
     * constructor argument directly.
     */
    override val adStateListener: AdStateListener?
        get() = listener

    override fun stateListener(): AdStateListener? {
        return listener
    }

    /**
     * Final so subclasses cannot skip the Closed report; each call generates a new report id and
     * timestamp.
     */
    final override fun onAdClosed(state: AdShowCompletionState) {
        val configId = reporter.config.configId
        val deviceTimeInfo = reporter.timeProvider.deviceTimeInfo()
        val privacySettings = PrivacySettings(
            PrivacySettingsProvider.userConsentStatus,
            PrivacySettingsProvider.sdkConsentStatus,
            PrivacySettingsProvider.installationSource
        )
        val time = now()
        val reportId = IdGenerator.generateId()
        val adEvent = Closed(
            adFillInfo.requestId,
            adFillInfo.waterfallId,
            adFillInfo.zoneId,
            configId,
            adFillInfo.connectionType,
            adFillInfo.adNetwork,
            adFillInfo.subNetwork,
            adFillInfo.requestResponseLatency,
            deviceTimeInfo,
            state,
            privacySettings,
            time,
            reportId
        )
        // The report is sent before the listener callback is queued, so it is issued even when
        // listener is null.
        reporter.report(adEvent)
        // The callback runs through TapsellUtils.uiExecutor rather than on the calling thread.
        listener?.let {
            TapsellUtils.uiExecutor { it.onAdClosed(state) }
        }
    }
}
