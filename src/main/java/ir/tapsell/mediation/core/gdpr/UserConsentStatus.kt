/*
 * Represents a three-way consent choice, whose value is true, false, or null for UNKNOWN, with
 * helpers that run code only when a choice has been made.
 */
package ir.tapsell.mediation.core.gdpr

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

enum class UserConsentStatus(val value: Boolean? = null) {
    APPROVED(true), REJECTED(false), UNKNOWN;

    @OptIn(ExperimentalContracts::class)
    inline fun ifSelectedByUser(action: (Boolean) -> Unit): Unit? {
        // The contract lets callers assign captured vals inside action, because it runs at most
        // once.
        contract {
            callsInPlace(action, kotlin.contracts.InvocationKind.AT_MOST_ONCE)
        }
        return value?.let(action)
    }

    @OptIn(ExperimentalContracts::class)
    inline fun ifSelected(action: (UserConsentStatus) -> Unit) {
        contract {
            callsInPlace(action, kotlin.contracts.InvocationKind.AT_MOST_ONCE)
        }

        if (this.isUnknown())
            return

        action(this)
    }

    fun isUnknown(): Boolean = this == UNKNOWN

    companion object
}
