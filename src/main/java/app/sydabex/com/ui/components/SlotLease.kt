package app.sydabex.com.ui.components

import androidx.compose.runtime.RememberObserver
import app.sydabex.com.core.ads.AdsManager
import app.sydabex.com.core.ads.InlineAdSlot

/** Returns the inline ad slot to the manager once it leaves the composition. */
class SlotLease(
    val ads: AdsManager,
    val key: String,
    val slot: InlineAdSlot,
) : RememberObserver {
    override fun onRemembered() = Unit
    override fun onForgotten() {
        ads.releaseInlineAd(key, slot)
    }

    /**
     * The slot goes back to the manager even when it is abandoned before being remembered.
     */
    override fun onAbandoned() {
        ads.releaseInlineAd(key, slot)
    }
}
