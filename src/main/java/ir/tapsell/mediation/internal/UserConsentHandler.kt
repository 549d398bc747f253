/*
 * Gathers what consent resolution needs: the context, the stored status, and whether the app came
 * from Google Play, checked lazily on first read. Construction records the installer package in
 * PrivacySettingsProvider when one is reported.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper

internal class UserConsentHandler(
    val context: Context,
    val userConsentStorage: UserConsentStorage,
    val applicationInfoHelper: ApplicationInfoHelper,
) {

    val lazyConsentStatus: Lazy<Boolean> = lazy { applicationInfoHelper.isAppInstalledFromGooglePlay() }

    init {
        applicationInfoHelper.getInstallerPackageName(applicationInfoHelper.context.packageName)?.let {
            PrivacySettingsProvider.installationSource = it
            Tlog.warn("Mediator", "Installation source: $it")
        }
    }
}
