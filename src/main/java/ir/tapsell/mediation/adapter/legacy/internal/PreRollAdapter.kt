package ir.tapsell.mediation.adapter.legacy.internal

import android.content.Context
import ir.tapsell.mediation.ad.SharedAdState
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.internal.AdapterRequestListener
import ir.tapsell.mediation.internal.PreRollLoadTask
import ir.tapsell.mediation.internal.unsupportedRequest

/**
 * Pending requests, loaded ads and listeners are kept in insertion-ordered maps keyed by id.
 */
internal class PreRollAdapter(
    context: Context
) : Adapter {

    override val type: AdType = AdType.PRE_ROLL
    val pendingRequests = LinkedHashMap<String, Any>()

    init {
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
    }

    val loadedAds = LinkedHashMap<String, Any>()

    init {
        ArrayList<Any>()
    }

    val adListeners = LinkedHashMap<String, Any>()

    init {
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
        LinkedHashMap<Any, Any>()
    }

    /**
     * Accepts only AdapterRequest.PreRoll.Default; other request types go to unsupportedRequest.
     */
    override fun requestNewAd(request: SharedAdState, listener: AdapterRequestListener) {
        if (request !is AdapterRequest.PreRoll.Default) {
            unsupportedRequest(this)
        }
        // Schedules one PreRollLoadTask on the UI executor per request id; an empty id list
        // schedules nothing.
        for (requestId in request.database as List<String>) {
            TapsellUtils.uiExecutor(PreRollLoadTask(request, listener, requestId, this))
        }
    }
}
