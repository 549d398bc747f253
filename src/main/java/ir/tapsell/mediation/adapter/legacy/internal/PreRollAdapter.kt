/*
 * A pre-roll adapter that turns each request id of a default pre-roll request into a
 * PreRollLoadTask run on the UI executor. It passes itself to each task. It holds three
 * string-keyed maps: pending requests, requests by zone, and a BehaviorRelay of
 * MediaSource.Factory per id.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import androidx.media3.exoplayer.source.MediaSource
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.internal.MediatorHelpers
import ir.tapsell.mediation.internal.PreRollLoadTask

class PreRollAdapter(
    context: Context
) : Adapter {

    /**
     * This adapter reports the PRE_ROLL type.
     */
    override fun getType(): AdType = AdType.PRE_ROLL
    val pendingRequests = LinkedHashMap<String, Any>()

    init {
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
    }

    val requestsByZone = LinkedHashMap<String, Any>()

    init {
        ArrayList<Any>()
    }

    val listenersById = LinkedHashMap<String, BehaviorRelay<MediaSource.Factory>>()

    init {
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
    }

    /**
     * Accepts only AdapterRequest.PreRoll.Default; other request types go to rejectRequest.
     */
    override fun requestNewAd(request: AdapterRequest, listener: AdNetworkRequestListener) {
        if (request !is AdapterRequest.PreRoll.Default) {
            MediatorHelpers.rejectRequest(this)
        }
        // Each id gets its own task. A request with two ids schedules two PreRollLoadTask runs,
        // and both share the same request, listener and adapter.
        for (requestId in request.requestIds) {
            TapsellUtils.uiExecutor(PreRollLoadTask(request, listener, requestId, this))
        }
    }
}
