/*
 * A Media3 ads-loader provider that returns the same ImaAdsLoader for every ads configuration and
 * ignores the configuration passed in.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.ads.AdsLoader
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

internal class ImaAdsLoaderProvider(
    private val adsLoader: ImaAdsLoader
) : AdsLoader.Provider {

    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader {
        return adsLoader
    }
}
