package ir.tapsell.mediation.core.utils

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailabilityLight
import ir.tapsell.mediation.core.internal.ApplicationSetInfo
import ir.tapsell.mediation.core.internal.MobileServiceInfo
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * What Google Play services tells about the device; the values are filled in once they have been
 * fetched off the main thread.
 */
class GoogleServicesHelper(val context: Context, val appInfoHelper: ApplicationInfoHelper) {

    @Volatile
    var advertisingInfo: AdvertisingInfo? = null

    @Volatile
    var applicationSetInfo: ApplicationSetInfo? = null

    @Volatile
    var mobileServiceInfo: MobileServiceInfo? = null

    fun logGooglePlayServicesAvailability() {
        val status = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context)
        Tlog.debug("Utils", "Google Play services availability was checked", "Status" to status)
    }
}
