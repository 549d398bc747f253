/*
 * A rewarded adapter that loads through AdTaskLambda tasks and shows through a LegacyAdRegistry
 * created with the REWARDED type. Loads and shows use that one registry, so an id given to showAd
 * goes to the same registry the load tasks were handed.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdReporter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.core.internal.TapsellUtils

/**
 * Each mediation request id of the request gets its own load task on the UI executor, using the
 * request's zone id.
 */
internal class RewardedVideoAdapter(
    private val context: Context
) : RewardedAdapter() {
    /**
     * Created once per adapter instance; every load task and every show call share it.
     */
    private val adManager = LegacyAdRegistry(AdType.REWARDED)

    override fun requestNewAd(request: AdapterRequest.Rewarded, listener: AdNetworkRequestListener) {
        request.requestIds.forEach {
            // Each task is built with the request's zone id, this adapter's registry, the caller's
            // listener and one mediation request id.
            TapsellUtils.uiExecutor(
                AdTaskLambda(
                    context = context,
                    zoneId = request.zoneId,
                    adManager = adManager,
                    listener = listener,
                    mediationRequestId = it,
                    method = 10
                )
            )
        }
    }

    /**
     * Showing adds no logic of its own and hands the activity, id and reporter straight to the
     * registry.
     */
    override fun showAd(id: String, activity: Activity, callback: RewardedAdReporter) {
        adManager.show(activity, id, callback)
    }
}
