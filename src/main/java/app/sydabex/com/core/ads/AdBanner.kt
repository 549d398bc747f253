package app.sydabex.com.core.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.TapsellConfig
import app.sydabex.com.ui.components.AdsEntryPoint
import app.sydabex.com.ui.components.InlineNetworkAd

import dagger.hilt.android.EntryPointAccessors

/**
 * The placement [select] picks from the ad config, while ads may be shown there; null otherwise.
 * It follows the ad manager's state, so a screen learns when its ad turns on or off.
 */
@Composable
fun rememberAdPlacement(select: (TapsellConfig) -> AdPlacement): AdPlacement? {
    val context = LocalContext.current
    val ads = remember(context) {
        EntryPointAccessors.fromApplication(context.applicationContext, AdsEntryPoint::class.java).adsManager()
    }
    val state by ads.state.collectAsStateWithLifecycle()
    return state.placement(select)
}

/** The inline ad of [placement], pooled under its zone; nothing while there is no placement. */
@Composable
fun AdBanner(placement: AdPlacement?, modifier: Modifier = Modifier) {
    if (placement == null) return
    InlineNetworkAd(placement = placement, screenKey = "banner:${placement.zoneId}", modifier = modifier)
}
