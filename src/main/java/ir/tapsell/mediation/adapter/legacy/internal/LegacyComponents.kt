package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.session.internal.SessionComponent

/**
 * What the legacy component provides: the core and session components it was built from, and
 * each adapter, made once on first use and kept for the life of the process.
 */
internal object LegacyComponents {
    lateinit var coreComponent: CoreComponent
    lateinit var sessionComponent: SessionComponent

    var rewardedVideoAdapter: RewardedVideoAdapter? = null
    var interstitialAdapter: LegacyInterstitialAdapter? = null
    var bannerAdapter: TapsellBannerAdapter? = null
    var nativeAdapter: LegacyNativeAdapter? = null
    var nativeBannerProvider: NativeBannerProvider? = null
    var nativeVideoAdapter: NativeVideoAdapter? = null
    var preRollAdapter: PreRollAdapter? = null
}
