/*
 * Holds process-wide consent flags; consent counts as approved when the user approved it, or
 * otherwise when installationSource differs from "com.android.vending".
 */
package ir.tapsell.mediation.core.gdpr

import androidx.annotation.VisibleForTesting

object PrivacySettingsProvider {
    /**
     * As a val set to UNKNOWN, this leaves isUserConsentApproved decided by installationSource
     * alone.
     */
    val userConsentStatus: UserConsentStatus = UserConsentStatus.UNKNOWN
    var sdkConsentStatus: Boolean = true

    @VisibleForTesting
    internal var installationSource = ""

    val isUserConsentApproved: Boolean
        get() = when (userConsentStatus) {
            UserConsentStatus.APPROVED -> true
            UserConsentStatus.REJECTED, UserConsentStatus.UNKNOWN -> installationSource !=
                    "com.android.vending"
        }
}
