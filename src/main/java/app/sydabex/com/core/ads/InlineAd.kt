package app.sydabex.com.core.ads

import android.app.Activity
import android.util.Log
import android.view.View

import ir.tapsell.mediation.core.internal.TapsellException

/** Hears each state an inline ad reports. */
typealias InlineAdListener = (InlineAdState) -> Unit

/**
 * One inline ad: requests an ad for [request], shows it, and retries after the delays in
 * [INLINE_RETRY_DELAYS_MS] before reporting failure.
 */
abstract class InlineAd(
    protected val activity: Activity,
    protected val request: InlineAdRequest,
    private val onStateChanged: (InlineAdState) -> Unit,
) {
    abstract val view: View?

    private var adId: String? = null
    private var attempts = 0
    /**
     * Once set, state reports and retries stop, and ads that load afterwards are released.
     */
    private var destroyed = false

    protected abstract fun requestAd(listener: InlineAdLoadListener)

    @Throws(TapsellException::class)
    protected abstract fun showAd(adId: String)

    protected abstract fun destroyAd(adId: String)

    /** Applies [style] to the ad view. Does nothing by default. */
    open fun restyle(style: InlineAdStyle) {}

    fun report(state: InlineAdState) {
        if (!destroyed) onStateChanged(state)
    }

    /** Starts the first request; the zone's queue runs it once no other request holds the zone. */
    fun load() {
        if (!destroyed) ZoneRequestQueue.run(request.zoneId, ::loadOnce)
    }

    fun destroy() {
        if (destroyed) return
        destroyed = true
        // No ad was ever shown, so there is nothing to release.
        val id = adId ?: return
        adsOnScreen.remove(id)
        runCatching { destroyAd(id) }
    }

    private fun retryOrGiveUp() {
        if (destroyed) return
        // With delays 5000 and 20000, the first miss waits 5 s, the second 20 s, and the third
        // reports Failed.
        val delay = INLINE_RETRY_DELAYS_MS.getOrNull(attempts++)
        if (delay == null) {
            report(InlineAdState.Failed)
            return
        }
        mainHandler.postDelayed({
            // Checked again because destroy may run while the retry waits.
            if (!destroyed) ZoneRequestQueue.run(request.zoneId, ::loadOnce)
        }, delay)
    }

    /**
     * One request attempt. [done] is called once, by whichever callback answers first. An ad that
     * is already on screen elsewhere leads to a retry; one that comes too late is destroyed.
     */
    private fun loadOnce(done: () -> Unit) {
        var answered = false

        fun settle(): Boolean {
            if (answered) return false
            answered = true
            done()
            return true
        }

        requestAd(
            InlineAdLoadListener(
                onSuccess = { id ->
                    onMain {
                        val stale = id in adsOnScreen
                        // settle comes first so done is called even when the ad is then discarded.
                        if (settle() && !destroyed && !stale) {
                            adId = id
                            adsOnScreen += id
                            Log.d("TapsellAds", "Loaded ${request.format} ad $id for zone ${request.zoneId}")
                            try {
                                showAd(id)
                            } catch (t: Throwable) {
                                report(InlineAdState.Failed)
                            }
                        } else {
                            if (stale) {
                                Log.d("TapsellAds", "Ad $id for zone ${request.zoneId} is already on screen elsewhere")
                                // A duplicate counts as a failed attempt and uses up one retry
                                // delay.
                                if (!destroyed) retryOrGiveUp()
                            } else {
                                // Reached when the load was already answered or this ad was
                                // destroyed; the unused ad is released.
                                runCatching { destroyAd(id) }
                            }
                        }
                    }
                },
                onFailure = { message ->
                    onMain {
                        if (settle()) {
                            Log.d("TapsellAds", "No ${request.format} ad for zone ${request.zoneId}: $message")
                            retryOrGiveUp()
                        }
                    }
                },
            ),
        )
    }
}
