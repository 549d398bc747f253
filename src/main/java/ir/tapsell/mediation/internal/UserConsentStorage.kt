/*
 * Persists the user's consent as an enum ordinal, defaulting to UNKNOWN, and logs the stored
 * status on creation. A stored number outside the enum's range would throw there.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.PersistentCounter
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog

internal class UserConsentStorage(tapsellStorage: TapsellStorage) {
    var storedConsentStatus: Int by PersistentCounter(
            tapsellStorage, "tapsell_user_consent_status",
            UserConsentStatus.UNKNOWN.ordinal
        )

    init {
        Tlog.trace("Mediator", "storedConsentStatus: ${UserConsentStatus.values()[storedConsentStatus]}")
    }

}
