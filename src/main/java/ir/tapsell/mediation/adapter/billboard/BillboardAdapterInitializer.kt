/*
 * Builds the billboard adapter registry, taking one adapter per ad type (rewarded, interstitial,
 * banner, native) from the providers on the component built by the base class.
 */
package ir.tapsell.mediation.adapter.billboard

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdComponentImpl
import ir.tapsell.mediation.adapter.billboard.internal.BillboardInterstitialAdapter
import ir.tapsell.mediation.adapter.billboard.internal.OnboardBannerAdapter
import ir.tapsell.mediation.adapter.billboard.internal.OnboardNativeAdapter
import ir.tapsell.mediation.adapter.billboard.internal.OnboardRewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class BillboardAdapterInitializer :
    AbstractBillboardInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        // Each cast relies on buildComponent having returned a BillboardAdComponentImpl and on
        // each provider yielding the named adapter class; either mismatch throws
        // ClassCastException while the registry is being built.
        return AdapterRegistry(adNetwork).apply {
            withType(AdType.REWARDED, (component as BillboardAdComponentImpl).emojiProcessor.get() as OnboardRewardedAdapter)
            withType(AdType.INTERSTITIAL, (component as BillboardAdComponentImpl).requestService.get() as BillboardInterstitialAdapter)
            withType(AdType.BANNER, (component as BillboardAdComponentImpl).networkObserver.get() as OnboardBannerAdapter)
            withType(AdType.NATIVE, (component as BillboardAdComponentImpl).repoRequestService.get() as OnboardNativeAdapter)
        }
    }
}
