package app.sydabex.com.core.ads

import android.app.Application
import android.util.Log

import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.internal.AdRequestAction
import ir.tapsell.mediation.internal.InitListenerTask
import ir.tapsell.sdk.tpsla

import kotlin.jvm.internal.Ref

object TapsellAdNetwork {
    @JvmField
    var initialized = false

    /**
     * Waits for the SDK, which starts itself with [app], to report that it is initialized; [onReady]
     * then hears true, once.
     */
    fun initialize(app: Application, onReady: (Boolean) -> Unit) {
        val done = Ref.BooleanRef()
        val callback = tpsla.tpslb(tpsla.InitializationListener {
            // Only the first report logs and runs the callback; setting done also ends the chain
            // of report requests.
            if (!done.element) {
                done.element = true
                initialized = true
                Log.i("TapsellAds", "Tapsell initialized")
                onReady(true)
            }
        })
        initializeRegister(1, callback, done)
    }

    /**
     * Asks Tapsell to report its initialization state every 1.5 s until [done]
     * is set, and gives up after 40 attempts (about a minute), leaving ads off.
     */
    fun initializeRegister(attempt: Int, callback: tpsla.tpslb, done: Ref.BooleanRef) {
        // Once done is set the chain stops: no further report request and no further repost.
        if (!done.element) {
            runCatching { TapsellUtils.cpuExecutor(InitListenerTask(callback, 2)) }
            // Each call below attempt 40 schedules the next one 1.5 s later. The call with attempt
            // 40 still makes a request but schedules nothing.
            if (attempt < 40) {
                mainHandler.postDelayed({ initializeRegister(attempt + 1, callback, done) }, 1500L)
            } else {
                Log.w("TapsellAds", "Tapsell never reported initialization; no ads this session")
            }
        }
    }

    /** Whether a request for [zoneId] may go to the SDK: it reported ready and the zone is named. */
    fun canRequest(zoneId: String): Boolean = initialized && zoneId.isNotBlank()

    /** Logs a [request] that [canRequest] held back and tells its [listener] that it failed. */
    fun skipRequest(request: String, listener: InlineAdLoadListener) {
        Log.w("TapsellAds", "Tapsell is not ready; skipped the $request")
        listener.onFailure("Tapsell is not ready")
    }

    /**
     * Requests a full-screen ad of [format] for [zoneId]; [onResult] hears the ad id, or null when
     * no ad came.
     */
    fun requestFullscreenAd(zoneId: String, format: FullscreenFormat, onResult: (String?) -> Unit) {
        val listener = InlineAdLoadListener(
            onSuccess = { adId -> onMain { TapsellLoadLog(1, format, zoneId, adId, onResult)() } },
            onFailure = { message -> onMain { TapsellLoadLog(0, format, zoneId, message, onResult)() } },
        )
        TapsellUtils.cpuExecutor(AdRequestAction(zoneId, listener, if (format == FullscreenFormat.Rewarded) 1 else 0))
    }
}
