/*
 * Reports the outcome of a full-screen ad load from requestFullscreenAd. On code 0 it logs the
 * failure message and passes null. On any other code it passes detail on as the ad id.
 */
package app.sydabex.com.core.ads

import android.util.Log

internal class TapsellLoadLog(
    private val method: Int,
    private val format: FullscreenFormat,
    private val zone: String,
    private val detail: String?,
    private val lambda: Function1<String?, Any?>) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (method) {
            0 -> {
                Log.d("TapsellAds", "No $format ad for zone $zone: $detail")
                // On failure, detail holds the error message, so it is logged and not forwarded.
                lambda(null)
                return Unit
            }
            else -> {
                Log.d("TapsellAds", "Loaded $format ad for zone $zone")
                lambda(detail)
                return Unit
            }
        }
    }
}
