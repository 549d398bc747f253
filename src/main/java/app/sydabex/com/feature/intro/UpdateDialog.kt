/*
 * Builds the app-update prompt and the animated pieces its card is made from. UpdateDialog wraps a
 * remembered kind-0 UpdateDialogContent in a Dialog. That card lays out UpdateHero, UpdateBadge,
 * VersionTransition and UpdateNotes, which are all defined here. Each animated piece owns its own
 * rememberInfiniteTransition, so no animation state is shared between them. The forced flag is
 * read once from updateInfo and drives both how the dialog can be dismissed and what the badge
 * shows.
 */
package app.sydabex.com.feature.intro

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.sydabex.com.core.model.AppUpdateInfo
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.haptics.LocalAppHaptics
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.appText
import app.sydabex.com.ui.theme.appWarning
import kotlin.math.cos
import kotlin.math.sin

/** The update prompt; a forced update can be left neither by back nor by a tap outside. */
@Composable
fun UpdateDialog(
    updateInfo: AppUpdateInfo,
    onUpdate: () -> Unit,
    onDismiss: () -> Unit,
) {
    val forced = updateInfo.forceUpdate
    val haptics = LocalAppHaptics.current
    // Keyed on every input, so a new card object is built only when one of them changes. The
    // trailing 0 picks the animated outer card, which builds its kind-1 column itself.
    val content = remember(forced, updateInfo, haptics, onUpdate, onDismiss) {
        UpdateDialogContent(forced, updateInfo, haptics, onUpdate, onDismiss, 0)
    }
    // usePlatformDefaultWidth is false, so the card's own 24dp side padding and 420dp cap decide
    // its width. Back press and outside taps are turned off exactly when forced is true.
    Dialog(
        onDismissRequest = ConditionalAction(0, onDismiss, forced),
        properties = DialogProperties(
            dismissOnBackPress = !forced,
            dismissOnClickOutside = !forced,
            usePlatformDefaultWidth = false,
        ),
    ) { content() }
}

/** The icon floating in pulsing rings, with sparkles around it. */
@Composable
fun UpdateHero(color: Color, icon: ImageVector) {
    // Both values below run on this one transition, so they advance on the same frame clock.
    val transition = rememberInfiniteTransition(label = "update-hero")
    // Climbs linearly from 0 to 1 over 2400 ms and then jumps back to 0, since infiniteRepeatable
    // restarts by default.
    val pulse = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(2400, easing = LinearEasing)),
        label = "update-hero-pulse",
    )
    // Eases from -1 to 1 over 1600 ms and then reverses, so one full up-and-down takes 3200 ms.
    val float = transition.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1600, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "update-hero-float",
    )
    // Keyed on the pulse State object rather than its current value, so the remembered drawing
    // object is not rebuilt on every animation frame. The colour is handed over as its packed
    // bits.
    val pulseRings = remember(color, pulse) { UpdatePulseLambda(color.value.toLong(), pulse) }
    // drawBehind paints the rings beneath everything in this 188dp-tall, full-width box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(188.dp)
            .drawBehind { pulseRings(this) },
        contentAlignment = Alignment.Center,
    ) {
        // Box stacks its children in order, so this 172dp ring of eight sparkles lies under the
        // icon circle drawn next.
        Sparkle(color, Modifier.size(172.dp), 8)
        // An 84dp circle filled with the accent colour at 16% alpha. The float State is passed to
        // its layer block.
        Surface(
            modifier = Modifier
                .size(84.dp)
                .graphicsLayer(UpdateGraphicsLambda(float, 0)),
            shape = CircleShape,
            color = color.copy(alpha = 0.16f),
        ) {
            Box(contentAlignment = Alignment.Center) {
                // A null content description leaves this decorative icon out of accessibility
                // announcements.
                Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(40.dp))
            }
        }
    }
}

/** [count] small dots on a ring that twinkle one after another. */
@Composable
fun Sparkle(color: Color, modifier: Modifier, count: Int) {
    val transition = rememberInfiniteTransition(label = "update-sparkle")
    val phase = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(3000, easing = LinearEasing)),
        label = "update-sparkle-phase",
    )
    // With count 0 the loop body never runs, so nothing is drawn and the division by count is
    // never reached.
    Canvas(modifier) {
        // Half the shorter side, so every dot centre sits on the edge of the largest circle that
        // fits the canvas.
        val ringRadius = size.minDimension / 2f
        for (i in 0 until count) {
            // Dots are spread evenly around the ring. With count 8 they sit 45° apart.
            val angle = Math.PI * 2 * i / count
            // Each dot peaks at its own point of the cycle.
            val local = (phase.value + i.toFloat() / count) % 1f
            // A triangle wave: strength rises from 0 to 1 as local goes from 0 to 0.5, then falls
            // back to 0. For example, phase 0.3 with i=2 and count 8 gives local 0.55 and strength
            // 0.9.
            val strength = if (local < 0.5f) local * 2f else (1f - local) * 2f
            // Alpha ranges from 0.15 to 0.75 and the radius from 1.5 to 4dp. Multiplying by
            // density turns dp into pixels, so strength 0.9 gives alpha 0.69 and radius 3.75dp.
            drawCircle(
                color = color.copy(alpha = 0.15f + 0.6f * strength),
                radius = (1.5f + 2.5f * strength) * density,
                center = Offset(
                    center.x + ringRadius * cos(angle).toFloat(),
                    center.y + ringRadius * sin(angle).toFloat(),
                ),
            )
        }
    }
}

/** A pill that names the kind of update. */
@Composable
fun UpdateBadge(forced: Boolean) {
    // Forced updates use the warning colour and the forced label key. Every other update uses the
    // primary colour.
    val color = if (forced) appWarning else appPrimary
    val label = if (forced) {
        tx("intro.update_badge_forced", "به‌روزرسانی ضروری")
    } else {
        tx("intro.update_badge", "به‌روزرسانی تازه")
    }
    // The pill is tinted with the same colour at 14% alpha. RoundedCornerShape(50) means 50
    // percent, which makes fully round ends.
    Text(
        text = label,
        color = color,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier
            .background(color.copy(alpha = 0.14f), RoundedCornerShape(50))
            .padding(horizontal = 12.dp, vertical = 4.dp),
    )
}

/** The installed version, an arrow, and the new [version]. */
@Composable
fun VersionTransition(version: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The installed version comes from IntroViewModel.APP_VERSION and is never highlighted, so
        // the colour argument has no effect here.
        VersionChip(IntroViewModel.APP_VERSION, appMuted, appMuted, false)
        // The auto-mirrored icon flips with the layout direction.
        Icon(
            Icons.AutoMirrored.Rounded.ArrowBack,
            contentDescription = null,
            tint = appMuted,
            modifier = Modifier.size(16.dp),
        )
        // When the version string changes, the new chip animates in, highlighted in primary.
        AnimatedContent(targetState = version, label = "update-version") { target ->
            VersionChip(target, appPrimary, appMuted, true)
        }
    }
}

/** One version in a rounded chip; the [highlighted] one is drawn in [color]. */
@Composable
fun VersionChip(version: String, color: Color, muted: Color, highlighted: Boolean) {
    // Only a highlighted chip uses color, bold weight and a 14% tint. Any other chip falls back to
    // muted text on appSurfaceAlt.
    Text(
        text = version,
        color = if (highlighted) color else muted,
        fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal,
        style = MaterialTheme.typography.labelLarge,
        modifier = Modifier
            .background(
                if (highlighted) color.copy(alpha = 0.14f) else appSurfaceAlt,
                RoundedCornerShape(50),
            )
            .padding(horizontal = 12.dp, vertical = 4.dp),
    )
}

/** The server's release notes, when there are any, and the hint under them. */
@Composable
fun UpdateNotes(message: String, hint: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An empty or whitespace-only message hides both the notes box and its 10dp spacer.
        if (message.isNotBlank()) {
            Text(
                text = message.trim(),
                color = appText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(appSurfaceAlt, RoundedCornerShape(16.dp))
                    .padding(14.dp),
            )
            Spacer(Modifier.height(10.dp))
        }
        // The hint is shown whether or not there are notes.
        Text(
            text = hint,
            color = appMuted,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
