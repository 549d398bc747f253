/*
 * A callable that loads one native video ad for one mediation request id. It configures the
 * Tapsell native video loader the same way as the batched loader: shared layout and view ids,
 * muted video, no fullscreen button, and autoplay taken from options. It passes null as the third
 * argument and requests one ad. The result goes to a NativeVideoRequestListener that carries the
 * mediation request id, so the outcome is reported against that exact id.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.content.Context
import ir.tapsell.mediation.adapter.legacy.R
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoRequestListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader

internal class LoadNativeVideoAd(
    private val adapter: NativeVideoAdapter,
    private val options: AdOptions.Native,
    private val context: Context,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String
) : () -> Unit {

    override fun invoke() {
        // Unlike LoadMultipleNativeAds, this path adds nothing to adapter.pendingIds, and the
        // count passed to loadAd is fixed at 1.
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
            .loadAd(
                context,
                zoneId,
                null,
                1,
                SdkPlatformEnum.MEDIATION,
                platform.devPlatformName(),
                NativeVideoRequestListener(
                    listener = listener,
                    requestId = mediationRequestId,
                    adapter = adapter,
                    zoneId = zoneId
                )
            )
    }
}
