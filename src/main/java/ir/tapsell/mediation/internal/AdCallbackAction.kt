/*
 * Dispatches on an integer type code for one id. Type 0 and any code above 3 look up the id's fill
 * state through the mediator component's show courier and destroy the ad with a banner or native
 * adapter. Type 1 wraps the id in a NavDeepLink, and types 2 and 3 log an error. Every branch
 * returns Unit except type 1, which returns the link object.
 */
package ir.tapsell.mediation.internal

import androidx.navigation.NavDeepLink

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.core.internal.log.Tlog

// Runs one of several actions on the given id, selected by [type].
class AdCallbackAction(private val adId: String, private val type: Int) : () -> Any {

    override operator fun invoke(): Any {
        return when (type) {
            0 -> {
                val component = MediatorHelpers.getComponent("Unable to destroy banner ad.")
                // A null component skips the whole block, so nothing is destroyed and Unit is
                // still returned.
                component?.let { (it as DaggerMediatorComponent).showCourier() }?.apply {
                    val adFillInfos = showHandler.adStateHolder
                    adFillInfos.getState(adId)?.let { info ->
                        val adapter = showHandler.getAdapter(info.adNetwork, info.type)
                        // The state is removed only when the adapter is a BannerAdapter; with any
                        // other adapter the state is left in place.
                        if (adapter is BannerAdapter) {
                            adapter.destroyBanner(info.requestId)
                            adFillInfos.removeState(info.requestId)
                        }
                    }
                }
                Unit
            }
            // Type 1 returns the created link instead of Unit, which is why invoke is declared to
            // return Any.
            1 -> NavDeepLink(adId)
            2 -> {
                // For type 2 the id argument carries the failure message, so it is logged under
                // "Message".
                Tlog.error("Billboard", "Javascript", "Failure called from JS.", "Message" to adId)
                Unit
            }
            3 -> {
                Tlog.error("No onboard ad was found with the provided id.", "adId" to adId)
                Unit
            }
            else -> {
                // Every code other than 0 to 3 lands here, so this branch destroys through a
                // NativeAdapter.
                val component = MediatorHelpers.getComponent("Unable to destroy native ad.")
                component?.let { (it as DaggerMediatorComponent).showCourier() }?.apply {
                    val adFillInfos = showHandler.adStateHolder
                    adFillInfos.getState(adId)?.let { info ->
                        val adapter = showHandler.getAdapter(info.adNetwork, info.type)
                        if (adapter is NativeAdapter) {
                            adapter.destroyAd(info.requestId)
                            adFillInfos.removeState(info.requestId)
                        }
                    }
                }
                Unit
            }
        }
    }

}
