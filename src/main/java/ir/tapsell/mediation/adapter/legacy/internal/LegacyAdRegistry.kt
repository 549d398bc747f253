/*
 * Keeps full-screen ads of one AdType by id and shows them on request. show looks the id up on the
 * caller's thread, then hands the legacy SDK call to the UI executor. It passes this registry to
 * the show listener, so the listener can read adType.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.core.internal.TapsellUtils
import android.app.Activity

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdShowListener
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.ClosableAdReporter
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellShowOptions

class LegacyAdRegistry(val adType: AdType) {
    /**
     * Maps an ad id to the ids needed to show it. Iteration follows insertion order.
     */
    val adsById: LinkedHashMap<String, FullScreenAdInfo> = LinkedHashMap()

    @Throws(AdNotFoundException::class)
    fun show(activity: Activity, id: String, listener: ClosableAdReporter) {
        // An unknown id fails at once on the caller's thread, before any UI work is queued.
        val fullScreenAdInfo = adsById[id] ?: throw AdNotFoundException(AdNetwork.Name.Legacy, adType, id)
        TapsellUtils.uiExecutor {
            activity.showAd(fullScreenAdInfo, listener, this)
        }
    }
}

/**
 * Shows the loaded full-screen ad through the legacy SDK, with default show options; its events go
 * to [listener].
 */
private fun Activity.showAd(info: FullScreenAdInfo, listener: ClosableAdReporter, registry: LegacyAdRegistry) =
    Tapsell.showAd(this, info.zoneId, info.adId, TapsellShowOptions(), FullScreenAdShowListener(listener, registry))
