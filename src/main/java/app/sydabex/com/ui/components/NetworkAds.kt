package app.sydabex.com.ui.components

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.ads.InlineAdRequest
import app.sydabex.com.core.ads.InlineAdState
import app.sydabex.com.core.ads.InlineAdStyle
import app.sydabex.com.core.ads.InlineFormat
import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.appText
import dagger.hilt.android.EntryPointAccessors

/**
 * An inline ad (banner or native) for [placement], kept in the ad manager's pool under
 * [screenKey] so a screen that comes back finds its ad again. Nothing is shown while ads are not
 * allowed or not ready, without a zone, or once the ad has failed.
 */
@Composable
fun InlineNetworkAd(
    placement: AdPlacement,
    screenKey: String,
    modifier: Modifier = Modifier,
    style: InlineAdStyle? = null,
) {
    val context = LocalContext.current
    val ads = remember(context) {
        EntryPointAccessors.fromApplication(context.applicationContext, AdsEntryPoint::class.java).adsManager()
    }
    val adsState by ads.state.collectAsStateWithLifecycle()
    val active = adsState.placement { placement } ?: return
    val activity = context.findActivity() ?: return
    val resolvedStyle = style ?: themedInlineAdStyle()
    val widthPx = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.roundToPx() }.toLong()
    val slot = remember(screenKey, active, activity) {
        val request = InlineAdRequest(
            active.zoneId,
            if (active.format.equals("native", ignoreCase = true)) InlineFormat.Native else InlineFormat.Banner,
            active.bannerSize,
        )
        // A pooled slot is reused only when it is free and was made for the same request in this
        // activity.
        val pooled = ads.inlineSlots[screenKey]
            ?.takeIf { !it.inUse && it.request == request && it.activity.get() === activity }
        (pooled ?: ads.createInlineSlot(activity, request, resolvedStyle, widthPx).also { ads.inlineSlots[screenKey] = it })
            .also { it.inUse = true }
    }
    // Hands the slot back to the pool when this ad leaves the composition.
    remember(slot) { SlotLease(ads, screenKey, slot) }
    LaunchedEffect(slot, resolvedStyle) { NetworkAdsInlineRestyle(slot, resolvedStyle)(this) }
    val slotState by slot.mutableState.collectAsState()
    if (slotState == InlineAdState.Failed) return
    AndroidView(
        factory = { FrameLayout(it) },
        update = { container ->
            val view = slot.handle.view
            if (view != null && view.parent !== container) {
                (view.parent as? ViewGroup)?.removeView(view)
                container.removeAllViews()
                container.addView(view)
            }
        },
        modifier = modifier.fillMaxWidth(),
    )
}

/** Native ads drawn in the app's colours, with 16dp corners. */
@Composable
private fun themedInlineAdStyle(): InlineAdStyle {
    val radiusPx = with(LocalDensity.current) { 16.dp.toPx() }
    return InlineAdStyle(
        appSurface.toArgb(),
        appText.toArgb(),
        appMuted.toArgb(),
        appPrimary.toArgb(),
        Color.White.toArgb(),
        appSurfaceAlt.toArgb(),
        radiusPx,
    )
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
