/*
 * Draws the collapsed player, a round icon button and a thin progress line. The bar shows the ad
 * image in place of the track artwork and tints itself from that image. It keeps a horizontal drag
 * offset and its own measured width as state, and the offset both moves and fades the whole bar.
 * Progress is built once as a derived State over the latest snapshot and handed down as a State,
 * so whoever reads it can take the value late.
 */
package app.sydabex.com.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.ui.haptics.LocalAppHaptics
import app.sydabex.com.ui.theme.animated
import app.sydabex.com.ui.theme.rememberArtworkPalette
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The collapsed player above the tab bar, tinted from the artwork. A tap calls [onExpand]; a
 * horizontal swipe past a third of the width slides it away and calls [onDismiss].
 */
@Composable
fun MiniPlayerBar(
    snapshot: PlayerSnapshot,
    modifier: Modifier,
    onExpand: () -> Unit,
    onTogglePlayback: () -> Unit,
    onSkipNext: () -> Unit,
    onSkipAd: () -> Unit,
    onDismiss: () -> Unit,
) {
    val ad = snapshot.currentAd
    // During an ad its image stands in for the track's artwork when it has one.
    val artworkUrl = ad?.imageUrl?.ifBlank { null } ?: snapshot.artworkUrl
    val palette = rememberArtworkPalette(artworkUrl).value.animated()
    val haptics = LocalAppHaptics.current
    val scope = rememberCoroutineScope()
    val dragOffset = remember { Animatable(0f) }
    // Zero until a size is reported. While it is zero the bar stays fully opaque and the dismiss
    // threshold is zero.
    val widthPx = remember { mutableIntStateOf(0) }
    // Read from the width state, so it follows every new size. For a 900 px bar a drag has to pass
    // 300 px.
    val dismissThreshold = widthPx.intValue / 3f
    // The derived state below is remembered once, so it reads the newest snapshot through this
    // holder instead of the first one it captured.
    val currentSnapshot = rememberUpdatedState(snapshot)
    // Ad playback shows the ad's own progress.
    val progress = remember {
        derivedStateOf {
            val s = currentSnapshot.value
            val (position, duration) = if (s.currentAd != null) s.adProgressMs to s.adDurationMs else s.progressMs to s.durationMs
            // For 30,000 of 120,000 ms this gives 0.25. A zero duration gives 0, and a position
            // past the end is clamped to 1.
            if (duration > 0L) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f
        }
    }
    // The offset lambda reads the drag at placement, but the alpha is computed here: a drag of
    // -450 px on a 900 px bar gives alpha 0.5. The drag handler is keyed on the width because it
    // captures the threshold value.
    Box(
        modifier = modifier
            .onSizeChanged(MiniPlayerBarLambda0(widthPx, 0))
            .offset { IntOffset(dragOffset.value.roundToInt(), 0) }
            .alpha(if (widthPx.intValue > 0) 1f - (abs(dragOffset.value) / widthPx.intValue).coerceIn(0f, 1f) else 1f)
            .pointerInput(onDismiss, widthPx.intValue) { MiniPlayerBarDragHandler(onDismiss, scope, dragOffset, dismissThreshold, widthPx)(this) }
            .clickable(onClick = onExpand),
    ) {
        MiniPlayerBarContent(
            palette.containerStart,
            palette.deepGlow,
            palette.containerEnd,
            artworkUrl,
            snapshot,
            ad,
            palette.textPrimary,
            palette,
            onSkipAd,
            onSkipNext,
            haptics,
            onTogglePlayback,
            progress,
        )()
    }
}

/** A round touch target around [content]. */
@Composable
fun MiniPlayerIconButton(onClick: () -> Unit, modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = modifier.clip(CircleShape).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
        content = content,
    )
}

/** A 2dp track with the played share in [color]; the state is read at draw time only. */
@Composable
fun MiniPlayerLinearProgressBar(progressState: androidx.compose.runtime.State<Float>, color: Color, modifier: Modifier) {
    // The filled width is the share times the bar width, drawn from the left edge, so 0.4 on a 300
    // px bar fills 120 px. A change in progress only redraws.
    Box(
        modifier = modifier
            .height(2.dp)
            .background(color.copy(alpha = 0.18f))
            .drawBehind { drawRect(color, size = Size(size.width * progressState.value, size.height)) },
    )
}
