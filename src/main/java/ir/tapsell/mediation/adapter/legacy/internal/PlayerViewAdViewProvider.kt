/*
 * A Media3 ad view provider that returns the wrapped PlayerView itself as the view group for ad
 * overlays.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.view.ViewGroup
import androidx.media3.common.AdViewProvider
import androidx.media3.ui.PlayerView

internal class PlayerViewAdViewProvider(
    private val playerView: PlayerView
) : AdViewProvider {

    override fun getAdViewGroup(): ViewGroup {
        return playerView
    }
}
