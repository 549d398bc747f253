/*
 * Guards ad display by resolving an ad id to its fill info at most once and telling the listener
 * about repeat attempts. It also turns the adapter registry's status into the adapter used for
 * showing.
 */
package ir.tapsell.mediation.internal

import android.util.Log

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.report.ReportManager

internal class ShowHandler(
    val adStateHolder: RequestStateHolder,
    private val adapterProvider: AdapterRegistry2,
    nativeLayoutInflater: NativeLayoutInflater,
    val reportManager: ReportManager
) {

    /**
     * Ids whose fill info has already been handed out; this list only grows.
     */
    private val shownAdIds = mutableListOf<String>()

    fun findAdFillInfo(adId: String, listener: AdStateListener): AdFillInfo? {
        if (adId in shownAdIds) {
            listener.onAdFailed("The ad has already been shown.")
            return null
        }
        // An unknown id only logs an error: the listener is not called and the id is not recorded,
        // so it can be tried again.
        val adFillInfo: AdFillInfo? = adStateHolder.getState(adId)
        if (adFillInfo == null) {
            Log.e("Tapsell", "Show ad was invoked with an invalid ad id.")
        } else {
            shownAdIds.add(adId)
            return adFillInfo
        }
        return null
    }

    fun getAdapter(adNetworkName: AdNetwork.Name, adType: AdType): Adapter {
        // Any status other than AvailableStatus throws TapsellException naming the ad type.
        return when (val status = adapterProvider.statusOf(adNetworkName, adType)) {
            is AvailableStatus -> status.adapter
            else -> throw TapsellException("Internal Error occurred in Tapsell trying to show an ad with type: $adType")
        }
    }
}
