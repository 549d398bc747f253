package app.sydabex.com.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.ui.components.InlineNetworkAd

/** The home screen's inline ad, pooled under the home screen's key; nothing without a placement. */
@Composable
fun NativeAdBlock(placement: AdPlacement?, modifier: Modifier) {
    if (placement == null) return
    InlineNetworkAd(placement = placement, screenKey = "home", modifier = modifier)
}
