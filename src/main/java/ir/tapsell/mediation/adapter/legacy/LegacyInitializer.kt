package ir.tapsell.mediation.adapter.legacy

import coil.size.Dimension
import coil.util._Bitmaps

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adapter.legacy.internal.LegacyInterstitialAdapter
import ir.tapsell.mediation.adapter.legacy.internal.LegacyNativeAdapter
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdHelper
import ir.tapsell.mediation.adapter.legacy.internal.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.internal.PreRollAdapter
import ir.tapsell.mediation.adapter.legacy.internal.RewardedVideoAdapter
import ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.sdk.CallbackUtils
import ir.tapsell.sdk.LegacyComponents

import kotlin.ExceptionsKt
import ir.tapsell.mediation.adapter.legacy.internal.tpsla
import kotlin.TuplesKt
import kotlin.uuid.UuidKt

/**
 * Registers one legacy adapter each for rewarded, interstitial, banner, native and pre-roll.
 */
internal class LegacyInitializer : AbstractLegacyInitializer() {

    // Each adapter is created on first use and reused afterwards
    override fun createAdapterRegistry(): AdapterRegistry =
        AdapterRegistry(adNetwork).apply {
            component
            // The cache is a static field, so the adapter outlives this registry and is reused by
            // any later one.
            if (Dimension.tpsla_2 == null) {
                // The cast needs coreComponent to be a CoreComponentImpl. Any other implementation
                // throws ClassCastException.
                Dimension.tpsla_2 =
                    RewardedVideoAdapter((LegacyComponents.coreComponent as CoreComponentImpl).context)
            }
            withType(AdType.REWARDED, Dimension.tpsla_2)

            component
            if (UuidKt.tpsla == null) {
                UuidKt.tpsla =
                    LegacyInterstitialAdapter((LegacyComponents.coreComponent as CoreComponentImpl).context)
            }
            withType(AdType.INTERSTITIAL, UuidKt.tpsla)

            component
            if (_Bitmaps.tpsla == null) {
                _Bitmaps.tpsla =
                    TapsellBannerAdapter((LegacyComponents.coreComponent as CoreComponentImpl).context)
            }
            withType(AdType.BANNER, _Bitmaps.tpsla)

            component
            // Builds the native adapter from two parts, each cached in its own static field. A
            // helper or video adapter created earlier is reused here.
            if (ExceptionsKt.tpsla == null) {
                if (tpsla == null) {
                    tpsla = NativeAdHelper(1)
                }
                val nativeAdHelper = tpsla
                if (TuplesKt.tpsla == null) {
                    // Takes the lifecycle notifier from the session component, which
                    // buildComponent must already have stored.
                    val notifier: AppLifecycleNotifier =
                        LegacyComponents.sessionComponent.appLifecycleNotifierProvider.get()
                    TuplesKt.tpsla = NativeVideoAdapter(notifier)
                }
                val nativeVideoAdapter = TuplesKt.tpsla
                val context = (LegacyComponents.coreComponent as CoreComponentImpl).context
                ExceptionsKt.tpsla = LegacyNativeAdapter(nativeAdHelper, nativeVideoAdapter, context)
            }
            withType(AdType.NATIVE, ExceptionsKt.tpsla)

            component
            if (CallbackUtils.instance == null) {
                CallbackUtils.instance =
                    PreRollAdapter((LegacyComponents.coreComponent as CoreComponentImpl).context)
            }
            withType(AdType.PRE_ROLL, CallbackUtils.instance)
        }
}
