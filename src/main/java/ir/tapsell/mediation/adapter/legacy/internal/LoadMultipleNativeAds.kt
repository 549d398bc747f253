/*
 * A callable that starts one batched native video load for several mediation request ids. It first
 * records the ids in the adapter's pendingIds. It then builds a Tapsell native video loader with
 * the shared layout and view ids, muted video, a mute button and no fullscreen button, and asks
 * for as many ads as there are ids. Results go to a NativeVideoMultiRequestListener built with the
 * adapter, zone id and listener.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.content.Context
import ir.tapsell.mediation.adapter.legacy.R
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoMultiRequestListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader

internal class LoadMultipleNativeAds(
    private val adapter: NativeVideoAdapter,
    private val adIds: List<String>,
    private val options: AdOptions.Native,
    private val context: Context,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {

    override fun invoke() {
        // The ids are queued before the load starts, so the adapter's multi-request methods, which
        // answer pendingIds.firstOrNull(), already have ids to report against when results arrive.
        adapter.pendingIds.addAll(adIds)
        // Autoplay follows options.autoPlay. The count passed to loadMultipleAds is adIds.size, so
        // three ids ask for three ads in a single call.
        TapsellNativeVideoAdLoader.Builder()
            .setContentViewTemplate(R.layout.native_layout)
            .setMuteVideoBtnEnabled(true)
            .setMuteVideo(true)
            .setFullscreenBtnEnabled(false)
            .setAutoStartVideoOnScreenEnabled(options.autoPlay)
            .setCTAButtonId(NativeViewIds.ctaButtonId)
            .setDescriptionId(NativeViewIds.descriptionId)
            .setLogoId(NativeViewIds.logoId)
            .setSponsoredId(NativeViewIds.sponsoredId)
            .setTitleId(NativeViewIds.titleId)
            .setVideoId(NativeViewIds.videoId)
            .loadMultipleAds(
                context,
                zoneId,
                adIds.size,
                SdkPlatformEnum.MEDIATION,
                platform.devPlatformName(),
                NativeVideoMultiRequestListener(
                    adapter = adapter,
                    zoneId = zoneId,
                    listener = listener
                )
            )
    }
}
