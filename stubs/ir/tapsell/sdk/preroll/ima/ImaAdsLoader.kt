// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk.preroll.ima

import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import java.io.IOException

/**
 * The pre-roll ads loader handed to the player. This stand-in reports an ad playback state with no
 * ad groups, so the content plays straight away.
 */
class ImaAdsLoader : AdsLoader {
    private var player: Player? = null
    private var contentTypes = IntArray(0)
    private val listeners = LinkedHashMap<AdsMediaSource, AdsLoader.EventListener>()

    override fun setPlayer(player: Player?) {
        this.player = player
    }

    override fun release() {
        player = null
        listeners.clear()
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) {
        this.contentTypes = contentTypes
    }

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener,
    ) {
        listeners[adsMediaSource] = eventListener
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {
        listeners.remove(adsMediaSource)
    }

    /** The playback state has no ad groups, so the player never prepares an ad here. */
    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {
        throw IllegalStateException("No ad group $adGroupIndex was loaded")
    }

    override fun handlePrepareError(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException,
    ) {
        throw IllegalStateException("No ad group $adGroupIndex was loaded", exception)
    }
}
