/*
 * Groups the loaded-ads store, the registry of shown ads, the ad state notifier and the app
 * lifecycle notifier, so an adapter takes them as one argument.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier

internal class AdapterDependencies(
    val availableAds: AvailableAdsHolder,
    val onboardAdsHolder: OnboardAdsHolder,
    val adStateNotifier: AdStateNotifier,
    val appLifecycleNotifier: AppLifecycleNotifier,
)
