/*
 * Bundles the context, state notifier and onboard ads holder. error builds, but does not throw, an
 * IllegalAdStateException whose message names the drawer id.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.adapter.billboard.internal.OnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

internal class OnboardAdsContext(
    val context: Context,
    val stateNotifier: AdStateNotifier,
    val onboardAdsHolder: OnboardAdsHolder
) {
    fun error(drawerId: String): IllegalAdStateException {
        return IllegalAdStateException("No onboard ad was found with the provided id in drawer `${drawerId}` trigger.")
    }
}
