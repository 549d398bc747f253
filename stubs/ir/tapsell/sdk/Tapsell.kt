// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk

import android.app.Activity
import android.app.Application
import android.content.Context

/**
 * Entry point of the outside SDK. This stand-in keeps the app key and the consent it is given and
 * answers every request with no ad; nothing is sent anywhere.
 */
object Tapsell {
    const val NO_AD = "No ad available"

    @JvmStatic
    var appKey: String? = null
        private set

    @JvmStatic
    var gdprConsent: Boolean? = null
        private set

    @JvmStatic
    fun initialize(application: Application, appKey: String) {
        this.appKey = appKey
    }

    @JvmStatic
    fun setGDPRConsent(consent: Boolean) {
        gdprConsent = consent
    }

    @JvmStatic
    fun requestAd(
        context: Context,
        zoneId: String,
        options: TapsellAdRequestOptions,
        listener: TapsellAdRequestListener,
    ) {
        listener.onError(NO_AD)
    }

    /** No ad was ever filled here, so any ad id is unknown. */
    @JvmStatic
    fun showAd(
        activity: Activity,
        zoneId: String,
        adId: String,
        options: TapsellShowOptions,
        listener: TapsellAdShowListener,
    ) {
        listener.onError("No ad was found with id $adId in zone $zoneId")
    }
}
