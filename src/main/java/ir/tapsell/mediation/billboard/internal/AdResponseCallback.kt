/*
 * Handles a Retrofit response from the billboard serve call. It checks for success and a body,
 * maps the request's kind to an AdType, and converts every model that [models] extracts from the
 * body into an Ad of that type.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.core.internal.TapsellException
import retrofit2.Response

/**
 * Turns the serve API's answer into ads of the requested type for [onAdsLoaded]; an unsuccessful
 * answer or one without a body goes to [onFailure].
 */
internal class AdResponseCallback<T>(
    private val adRequest: AdRequest,
    private val onAdsLoaded: (List<Ad>) -> Unit,
    private val onFailure: (Throwable) -> Unit,
    private val models: (T) -> List<AdResponseModel>,
) : (Response<T>) -> Unit {

    override fun invoke(response: Response<T>) {
        val body = response.body()
        // A successful response with no body also counts as a failure; the message carries the
        // code and HTTP message, for example "500 - Server Error".
        if (!response.isSuccessful || body == null) {
            onFailure(TapsellException("Error fetching billboard ads: ${response.code()} - ${response.message()}"))
            return
        }
        // An unknown request subtype throws instead of calling onFailure, so the exception escapes
        // invoke.
        val adType = when (adRequest) {
            is AdRequest.Banner -> AdType.BANNER
            is AdRequest.Native -> AdType.NATIVE
            is AdRequest.Rewarded -> AdType.REWARDED
            is AdRequest.Interstitial -> AdType.INTERSTITIAL
            is AdRequest.PreRoll -> AdType.PRE_ROLL
            else -> throw TapsellException("Unknown billboard ad request: $adRequest")
        }
        // The models keep their order; an empty list still calls onAdsLoaded, with no ads.
        onAdsLoaded(models(body).map { it.toAd(adType) })
    }
}
