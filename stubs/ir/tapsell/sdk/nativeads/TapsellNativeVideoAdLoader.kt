// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk.nativeads

import android.content.Context
import ir.tapsell.sdk.models.SdkPlatformEnum

/** Loads native video ads; this stand-in answers every load with no ad. */
class TapsellNativeVideoAdLoader private constructor(val builder: Builder) {

    class Builder {
        var contentViewTemplate = 0
        var muteVideoBtnEnabled = false
        var muteVideo = false
        var fullscreenBtnEnabled = false
        var autoStartVideoOnScreenEnabled = false
        var ctaButtonId = 0
        var descriptionId = 0
        var logoId = 0
        var sponsoredId = 0
        var titleId = 0
        var videoId = 0

        fun setContentViewTemplate(layoutId: Int) = apply { contentViewTemplate = layoutId }
        fun setMuteVideoBtnEnabled(enabled: Boolean) = apply { muteVideoBtnEnabled = enabled }
        fun setMuteVideo(mute: Boolean) = apply { muteVideo = mute }
        fun setFullscreenBtnEnabled(enabled: Boolean) = apply { fullscreenBtnEnabled = enabled }
        fun setAutoStartVideoOnScreenEnabled(enabled: Boolean) = apply { autoStartVideoOnScreenEnabled = enabled }
        fun setCTAButtonId(id: Int) = apply { ctaButtonId = id }
        fun setDescriptionId(id: Int) = apply { descriptionId = id }
        fun setLogoId(id: Int) = apply { logoId = id }
        fun setSponsoredId(id: Int) = apply { sponsoredId = id }
        fun setTitleId(id: Int) = apply { titleId = id }
        fun setVideoId(id: Int) = apply { videoId = id }

        fun loadAd(
            context: Context,
            zoneId: String,
            adId: String?,
            count: Int,
            sdkPlatform: SdkPlatformEnum,
            devPlatform: String?,
            listener: TapsellNativeVideoAdLoadListener,
        ): TapsellNativeVideoAdLoader {
            // Each load ignores its arguments and reports no ad before the loader is returned. The
            // Tapsell SDK instead requests an ad for the zone over the network.
            listener.onNoAdAvailable()
            return TapsellNativeVideoAdLoader(this)
        }

        fun loadMultipleAds(
            context: Context,
            zoneId: String,
            count: Int,
            sdkPlatform: SdkPlatformEnum,
            devPlatform: String?,
            listener: TapsellNativeVideoAdLoadListener,
        ): TapsellNativeVideoAdLoader {
            listener.onNoAdAvailable()
            return TapsellNativeVideoAdLoader(this)
        }
    }
}
