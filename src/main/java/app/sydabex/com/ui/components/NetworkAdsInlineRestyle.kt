package app.sydabex.com.ui.components

import app.sydabex.com.core.ads.InlineAdSlot
import app.sydabex.com.core.ads.InlineAdStyle

import kotlinx.coroutines.CoroutineScope

// Coroutine body that applies the current style to the inline ad slot.
internal class NetworkAdsInlineRestyle(
    private val slot: InlineAdSlot,
    private val style: InlineAdStyle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This applies the style captured at construction, so a later style needs a new instance.
        slot.handle.restyle(style)
    }
}
