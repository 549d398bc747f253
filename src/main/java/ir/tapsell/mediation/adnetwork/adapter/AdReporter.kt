/*
 * Builds impression reports for one filled ad and hands them to the Reporter. An Initial report is
 * sent as soon as the object is constructed, and Clicked, Failed and Verified reports follow as
 * the adapter calls its AdapterAdStateListener methods. Every report carries the fill info, the
 * config id, the device time info, a fresh privacy snapshot, the current time and a new report id,
 * all read at the moment of the call. Only failures and impressions are also forwarded to the
 * listener from stateListener(), posted on the UI executor; clicks are only reported.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.configId
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.Reporter

/**
 * Reports what happens to one filled ad while it is shown, and passes each event on to the
 * publisher's listener on the UI executor.
 */
public abstract class AdReporter(
    public val adFillInfo: AdFillInfo,
    listener: AdStateListener?,
    public val reporter: Reporter
) : AdapterAdStateListener {

    /**
     * Subclasses may override this or stateListener(); both forwarding paths read the listener
     * through stateListener(), so either override changes where callbacks go.
     */
    public open val adStateListener: AdStateListener? = listener

    public open fun stateListener(): AdStateListener? {
        // A null listener is allowed here and simply means no callbacks are posted.
        return adStateListener
    }

    /**
     * Runs during construction, before any subclass initializer. It reads only constructor values
     * and global providers, so a subclass's own state is not yet available here.
     */
    init {
        val adInfo = adFillInfo
        val configId = reporter.config.configId
        val info = reporter.timeProvider.deviceTimeInfo()
        // Consent status and installation source are read anew for every report, so a consent
        // change after construction shows up in later reports.
        val userConsentStatus = PrivacySettingsProvider.userConsentStatus
        val sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus
        val installationSource = PrivacySettingsProvider.installationSource
        val settings = PrivacySettings(userConsentStatus, sdkConsentStatus, installationSource)
        val time = now()
        // Each report gets its own id, even when several reports describe the same request.
        val reportId = IdGenerator.generateId()
        // An Initial impression report is sent as soon as the object is built, before any ad event
        // arrives.
        reporter.report(
            Report.Impression.Initial(
                adInfo.adNetwork, adInfo.requestResponseLatency, time, adInfo.connectionType, settings, info,
                adInfo.requestId, adInfo.waterfallId, adInfo.zoneId, configId, adInfo.subNetwork, reportId
            )
        )
    }

    /**
     * Clicks are reported only; the listener is not called here.
     */
    override fun onAdClicked() {
        val adInfo = adFillInfo
        val configId = reporter.config.configId
        val info = reporter.timeProvider.deviceTimeInfo()
        val userConsentStatus = PrivacySettingsProvider.userConsentStatus
        val sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus
        val installationSource = PrivacySettingsProvider.installationSource
        val settings = PrivacySettings(userConsentStatus, sdkConsentStatus, installationSource)
        val time = now()
        val reportId = IdGenerator.generateId()
        reporter.report(
            Report.Impression.Clicked(
                adInfo.adNetwork, adInfo.requestResponseLatency, time, adInfo.connectionType, settings, info,
                adInfo.requestId, adInfo.waterfallId, adInfo.zoneId, configId, adInfo.subNetwork, reportId
            )
        )
    }

    override fun onAdFailed(message: String) {
        val adInfo = adFillInfo
        val configId = reporter.config.configId
        val info = reporter.timeProvider.deviceTimeInfo()
        val userConsentStatus = PrivacySettingsProvider.userConsentStatus
        val sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus
        val installationSource = PrivacySettingsProvider.installationSource
        val settings = PrivacySettings(userConsentStatus, sdkConsentStatus, installationSource)
        val time = now()
        val reportId = IdGenerator.generateId()
        // Failed takes the same values as the other reports in a different order, plus the
        // message, so keep the argument order in step with its constructor when editing.
        reporter.report(
            Report.Impression.Failed(
                adInfo.requestId, adInfo.waterfallId, adInfo.zoneId, configId, adInfo.connectionType, adInfo.adNetwork,
                adInfo.subNetwork, adInfo.requestResponseLatency, info, message, settings, time, reportId
            )
        )
        // The failure message is passed on to the listener on the UI executor.
        val listener = stateListener()
        // With no listener, the failure is still reported and only the callback is skipped.
        if (listener != null) {
            // The listener read before posting is the one called, even if stateListener() would
            // return another by the time the UI executor runs.
            TapsellUtils.uiExecutor { listener.onAdFailed(message) }
        }
    }

    override fun onAdImpression() {
        val adInfo = adFillInfo
        val configId = reporter.config.configId
        val info = reporter.timeProvider.deviceTimeInfo()
        val userConsentStatus = PrivacySettingsProvider.userConsentStatus
        val sdkConsentStatus = PrivacySettingsProvider.sdkConsentStatus
        val installationSource = PrivacySettingsProvider.installationSource
        val settings = PrivacySettings(userConsentStatus, sdkConsentStatus, installationSource)
        val time = now()
        val reportId = IdGenerator.generateId()
        // Verified is the report sent when the network signals an impression.
        reporter.report(
            Report.Impression.Verified(
                adInfo.adNetwork, adInfo.requestResponseLatency, time, adInfo.connectionType, settings, info,
                adInfo.requestId, adInfo.waterfallId, adInfo.zoneId, configId, adInfo.subNetwork, reportId
            )
        )

        // As with failures, the report goes out first and the listener is called afterwards on the
        // UI executor.
        val listener = stateListener()
        if (listener != null) {
            TapsellUtils.uiExecutor { listener.onAdImpression() }
        }
    }
}
