/*
 * Private composable function object that renders InlineNetworkAd with the placement, placement
 * id, modifier and inline style captured at construction, passing them on as one value.
 */
package app.sydabex.com.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.sydabex.com.core.ads.InlineAdStyle
import app.sydabex.com.core.model.AdPlacement

private class NetworkAdsLambda(
    private val placement: AdPlacement,
    private val placementId: String,
    private val modifier: Modifier,
    private val style: InlineAdStyle,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = InlineNetworkAd(placement, placementId, modifier, style)
}
