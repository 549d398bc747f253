/*
 * Holds a context, the available-ads holder, the onboard-ads holder and the ad state notifier as
 * read-only properties of one internal class.
 */
package ir.tapsell.mediation.billboard.ad

import android.content.Context
import ir.tapsell.mediation.adapter.billboard.internal.OnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class ShowCourier(
    val context:Context,
    val adsHolder: AvailableAdsHolder,
    val onboardAdsHolder: OnboardAdsHolder,
    val stateNotifier:AdStateNotifier)
