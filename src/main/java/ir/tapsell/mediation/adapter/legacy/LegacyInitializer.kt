/*
 * Builds the legacy adapter registry, mapping five ad types (rewarded, interstitial, banner,
 * native and pre-roll) to their adapters. Adapters are kept in static LegacyComponents fields, so
 * later registries reuse the same instances. Every adapter is built from the core component's
 * context, cast to CoreComponentImpl, so a core component of that type must already have been
 * stored by buildComponent.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponents
import ir.tapsell.mediation.adapter.legacy.internal.LegacyInterstitialAdapter
import ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeAdapter
import ir.tapsell.mediation.adapter.legacy.internal.NativeBannerProvider
import ir.tapsell.mediation.adapter.legacy.internal.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.internal.PreRollAdapter
import ir.tapsell.mediation.adapter.legacy.internal.RewardedVideoAdapter
import ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier

internal class LegacyInitializer : AbstractLegacyInitializer() {

    // Each adapter is created on first use and reused afterwards
    override fun createAdapterRegistry(): AdapterRegistry =
        AdapterRegistry(adNetwork).apply {
            component
            if (LegacyComponents.rewardedVideoAdapter == null) {
                LegacyComponents.rewardedVideoAdapter =
                    RewardedVideoAdapter((LegacyComponents.coreComponent as CoreComponentImpl).context)
            }
            // Registration happens on every call, even when the adapter was cached, so each new
            // registry holds all five types.
            withType(AdType.REWARDED, LegacyComponents.rewardedVideoAdapter!!)

            component
            if (LegacyComponents.interstitialAdapter == null) {
                LegacyComponents.interstitialAdapter =
                    LegacyInterstitialAdapter((LegacyComponents.coreComponent as CoreComponentImpl).context)
            }
            withType(AdType.INTERSTITIAL, LegacyComponents.interstitialAdapter!!)

            component
            if (LegacyComponents.bannerAdapter == null) {
                LegacyComponents.bannerAdapter =
                    TapsellBannerAdapter((LegacyComponents.coreComponent as CoreComponentImpl).context)
            }
            withType(AdType.BANNER, LegacyComponents.bannerAdapter!!)

            component
            // The native adapter combines a banner provider and a video adapter, and each of these
            // is also cached, so one built earlier is reused rather than recreated.
            if (LegacyComponents.nativeAdapter == null) {
                if (LegacyComponents.nativeBannerProvider == null) {
                    LegacyComponents.nativeBannerProvider = NativeBannerProvider(1)
                }
                val nativeAdHelper = LegacyComponents.nativeBannerProvider
                if (LegacyComponents.nativeVideoAdapter == null) {
                    val notifier: AppLifecycleNotifier =
                        LegacyComponents.sessionComponent.lifecycleNotifierProvider.get()
                    LegacyComponents.nativeVideoAdapter = NativeVideoAdapter(notifier)
                }
                val nativeVideoAdapter = LegacyComponents.nativeVideoAdapter
                val context = (LegacyComponents.coreComponent as CoreComponentImpl).context
                // Each !! relies on its field having been assigned just above whenever it was
                // null.
                LegacyComponents.nativeAdapter = LegacyNativeAdapter(nativeAdHelper!!, nativeVideoAdapter!!, context)
            }
            withType(AdType.NATIVE, LegacyComponents.nativeAdapter!!)

            component
            if (LegacyComponents.preRollAdapter == null) {
                LegacyComponents.preRollAdapter =
                    PreRollAdapter((LegacyComponents.coreComponent as CoreComponentImpl).context)
            }
            withType(AdType.PRE_ROLL, LegacyComponents.preRollAdapter!!)
        }
}
