/*
 * Decides the SDK consent flag and passes it to each adapter's GDPR manager, which is found by
 * reflection. An id-0 run first lazily checks the install source and may read the stored status.
 * It then sets sdkConsentStatus and walks AdNetworkOrder.descriptors.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.gdpr.AdapterGdprManager

/**
 * Runs consent work picked by classId. Any id other than 0 does not run now: it hands an id-0
 * instance to the mediator, to run once the mediator is ready.
 */
internal class ConsentStatusLambda(
    val components: ConsentComponents,
    val classId: Int,
) : () -> Unit {

    override fun invoke() {
        when (classId) {
            0 -> {
                val consentHandler = components.userConsentHandler
                // Nothing happens when the user consent status is already known; only an unknown
                // status is resolved here.
                if (PrivacySettingsProvider.userConsentStatus.isUnknown()) {
                    val status = UserConsentStatus.UNKNOWN
                    // status is fixed to UNKNOWN, so the branch depends only on UNKNOWN's position
                    // in the enum. Ordinal 1 grants consent only outside Google Play installs.
                    // Ordinal 2 uses the stored answer for Google Play installs, and a null value
                    // counts as no consent.
                    val userConsent = when (status.ordinal) {
                        0 -> true
                        1 -> !consentHandler.lazyConsentStatus.value
                        2 -> if (consentHandler.lazyConsentStatus.value) {
                            Tlog.trace("Mediator", "fetchConsentStatus")
                            // The stored number indexes values() directly, so a number outside the
                            // enum's range would throw here.
                            UserConsentStatus.values()[consentHandler.userConsentStorage.storedConsentStatus].value
                                ?: false
                        } else {
                            true
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    PrivacySettingsProvider.sdkConsentStatus = userConsent
                    // Forward the resolved consent to the GDPR manager of every known adapter
                    AdNetworkOrder.descriptors.forEach {
                        var clazz: Class<*>? = null
                        try {
                            // A null or unloadable class name leaves clazz null, so the null-safe
                            // calls below skip this descriptor.
                            clazz = Class.forName(it.gdprClass ?: "")
                        } catch (e: ClassNotFoundException) {
                        }
                        var gdprManager: AdapterGdprManager<*>? = null
                        try {
                            // The first constructor with any parameters receives the context; if
                            // there is none, the no-arg constructor is used. Failures are logged
                            // and that adapter is skipped.
                            val constructor = clazz?.constructors?.firstOrNull {
                                it.parameterTypes.isNotEmpty()
                            }
                            val instance =
                                constructor?.newInstance(consentHandler.context) ?: clazz?.newInstance()
                            gdprManager = instance as? AdapterGdprManager<*>
                        } catch (e: Exception) {
                            Tlog.error("Tapsell", e)
                        }
                        gdprManager?.onRequestConsent(null, userConsent)
                    }

                }
            }
            else -> components.lifecycle.readiness.wait(ConsentStatusLambda(components, 0))
        }
    }
}
