/*
 * Receives the ads loader created for a pre-roll request and forwards it to an AdTaskLambda, along
 * with the value 8. The request listener, mediation request id, adapter and player view it was
 * built with go to the same task, which runs through TapsellUtils.uiExecutor.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.preroll

import androidx.media3.ui.PlayerView
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.internal.AdTaskLambda
import ir.tapsell.mediation.adapter.legacy.internal.PreRollAdapter
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.sdk.preroll.TapsellPrerollAdsLoaderListener
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader

/**
 * Listener for the Tapsell pre-roll ads loader.
 */
class PreRollLoaderListener(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val adapter: PreRollAdapter,
    private val videoPlayer: PlayerView
) : TapsellPrerollAdsLoaderListener {

    /**
     * The listener keeps nothing from the loader; it only passes the loader on.
     */
    override fun onAdsLoaderCreated(adsLoader: ImaAdsLoader) {
        // Continue on the UI thread
        TapsellUtils.uiExecutor(
            AdTaskLambda(listener, mediationRequestId, adapter, adsLoader, videoPlayer, 8)
        )
    }
}
