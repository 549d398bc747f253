/*
 * Lays out the row of actions under a collection's hero: a filled circular play/pause button, a
 * transparent shuffle icon button, and a follow button only when a follow state is supplied.
 * HeroActions only arranges the buttons and passes each callback down unchanged. Each button runs
 * its own busy check and haptic feedback before calling its callback. The two buttons here both
 * read rememberScreenActionBusy and refuse taps while it is true. The play button also runs a
 * short press-scale animation after the tap and cross-fades its icon whenever isPlaying flips.
 */
package app.sydabex.com.feature.collection

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import app.sydabex.com.R
import app.sydabex.com.core.model.PlaylistFollowState
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.ArtworkPalette
import app.sydabex.com.ui.theme.MusicSaraTokens

import kotlinx.coroutines.launch

/**
 * Children are placed from the start edge. The only flexible element is the weighted spacer before
 * the follow button, so without it every button packs together at the start.
 */
@Composable
internal fun HeroActions(
    palette: ArtworkPalette,
    isPlaying: Boolean,
    onPlayPause: () -> Unit,
    tokens: MusicSaraTokens,
    onShuffle: () -> Unit,
    follow: PlaylistFollowState?,
    isFollowBusy: Boolean,
    onToggleFollow: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SolidPlayButton(
            palette = palette,
            onClick = onPlayPause,
            isPlaying = isPlaying,
        )
        Spacer(Modifier.size(12.dp))
        GhostTextButton(
            label = tx("collection.273a44", "تصادفی"),
            icon = Icons.Filled.Shuffle,
            palette = palette,
            onClick = onShuffle,
        )
        // The weight(1f) spacer takes all the row width left over, which pushes the follow button
        // to the far end. A null follow state drops both the spacer and the button.
        if (follow != null) {
            Spacer(Modifier.weight(1f))
            FollowPlaylistButton(
                follow = follow,
                busy = isFollowBusy,
                palette = palette,
                onClick = onToggleFollow,
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SolidPlayButton(
    palette: ArtworkPalette,
    onClick: () -> Unit,
    isPlaying: Boolean,
) {
    val view = LocalView.current
    // Busy blocks taps twice: enabled = !busy turns the clickable off, and the check inside
    // onClick drops a tap whose lambda was captured before busy flipped.
    val busy = rememberScreenActionBusy()
    val playLabel = stringResource(if (isPlaying) R.string.cd_pause else R.string.cd_play)

    // press holds the target scale and scale springs toward press.value with a medium-bouncy
    // spring, so the drawn size trails press and overshoots slightly on the way back to 1.
    val press = remember { Animatable(1f) }
    val scope = rememberCoroutineScope()
    val scale by animateFloatAsState(
        targetValue = press.value,
        animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy),
        label = "play_press",
    )

    val runtimeDark = LocalRuntimeDarkTheme.current
    // Playing uses the emerald fill. When paused, the fill is White08 in the runtime dark theme
    // and black at 0.92 alpha otherwise.
    val bg = if (isPlaying) {
        MusicSaraColors.EmeraldActive
    } else {
        if (runtimeDark) MusicSaraColors.White08 else Color.Black.copy(alpha = 0.92f)
    }

    Box(
        modifier = Modifier
            .size(56.dp)
            .scale(scale)
            .clip(CircleShape)
            .background(bg)
            .combinedClickable(
                enabled = !busy,
                onClick = {
                    if (busy) return@combinedClickable
                    view.haptic(Haptic.Primary)
                    onClick()
                    scope.launch {
                        // Both steps run in sequence in one coroutine: a stiffer dip to 0.88, then
                        // a softer return to 1. A rapid second tap calls animateTo again, which
                        // cancels the running animation and starts from the current value.
                        press.animateTo(0.88f, animationSpec = spring(stiffness = 700f))
                        press.animateTo(1f, animationSpec = spring(stiffness = 500f))
                    }
                },
            )
            .semantics { contentDescription = playLabel },
        contentAlignment = Alignment.Center,
    ) {
        // When isPlaying flips, the new icon fades in over 180 ms while springing up from 0.8
        // scale. At the same time the old icon fades out and shrinks to 0.8 over 140 ms.
        AnimatedContent(
            targetState = isPlaying,
            transitionSpec = {
                (fadeIn(tween(180)) + scaleIn(initialScale = 0.8f, animationSpec = spring()))
                    .togetherWith(
                        fadeOut(tween(140)) + scaleOut(
                            targetScale = 0.8f,
                            animationSpec = tween(140),
                        ),
                    )
            },
            label = "play_state",
        ) { playing ->
            Icon(
                if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                contentDescription = null,
                tint = if (playing) Color.Black else Color.White,
                modifier = Modifier.size(28.dp),
            )
        }
    }
}

/**
 * A 42 dp transparent button whose 999 dp corner radius exceeds half its size, so it draws as a
 * circle. The label is used only as the accessibility description and is never drawn. Taps give a
 * lighter haptic than the play button.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun GhostTextButton(
    label: String,
    icon: ImageVector,
    palette: ArtworkPalette,
    onClick: () -> Unit,
) {
    val view = LocalView.current
    val busy = rememberScreenActionBusy()
    Surface(
        color = Color.Transparent,
        contentColor = palette.textPrimary,
        shape = RoundedCornerShape(999.dp),
        modifier = Modifier
            .size(42.dp)
            .semantics { contentDescription = label }
            .combinedClickable(
                enabled = !busy,
                onClick = {
                    if (busy) return@combinedClickable
                    view.haptic(Haptic.Light)
                    onClick()
                },
            ),
    ) {
        // The Box centres the 22 dp icon inside the 42 dp surface, and the icon takes its tint
        // from the surface's contentColor, palette.textPrimary.
        Box(contentAlignment = Alignment.Center) {
            Icon(
                icon,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
            )
        }
    }
}
