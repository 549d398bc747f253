/*
 * Draws one tappable list row for a content item: rounded artwork on the left, a title and
 * subtitle column in the middle, and optional favourite and overflow icons at the end. When the
 * row is the active item, ContentListRow puts a dark scrim over the artwork and places
 * NowPlayingBars on it. NowPlayingBars draws EqualizerBar boxes that are animated or held still
 * depending on isPlaying. Bar timings and resting heights come from the two top-level lists, and
 * each list is walked once, so the number of bars equals that list's size.
 */
package app.sydabex.com.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary

// Animation duration (ms) of each bar while playing
val EqualizerBarDurations = listOf(520, 380, 640)

// Relative bar heights shown while paused
val EqualizerBarStaticHeights = listOf(0.45f, 0.75f, 0.55f)

/**
 * The caller supplies every click handler. A null onMore hides the overflow button, while
 * onLongClick is passed straight to combinedClickable even when it is null. isActive drives both
 * the artwork overlay and the title colour, and isPlaying only has an effect when isActive is
 * true.
 */
@Composable
fun ContentListRow(
    title: String,
    subtitle: String,
    imageUrl: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onMore: (() -> Unit)?,
    onLongClick: (() -> Unit)?,
    isActive: Boolean = false,
    isPlaying: Boolean = false,
    isVip: Boolean = false,
    isFavorite: Boolean = false
) {
    // Clipping comes before combinedClickable so the press indication follows the 14dp rounded
    // corners, and padding comes after it so the 8dp vertical padding is part of the touch target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .combinedClickable(
                onClickLabel = tx("content.4f3f0a", "گزینه‌ها"),
                onLongClick = onLongClick,
                onClick = onClick
            )
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(10.dp))
        ) {
            // Artwork fills the 56dp box, and the outer clip rounds to the same 10dp, so the
            // overlay drawn below is cut to the same corners.
            Artwork(
                url = imageUrl,
                modifier = Modifier.fillMaxSize(),
                cornerRadius = 10.dp
            )
            if (isActive) {
                // Black at 45% alpha darkens the artwork so the white bars stay visible over light
                // images.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.45f), RectangleShape),
                    contentAlignment = Alignment.Center
                ) {
                    NowPlayingBars(isPlaying = isPlaying)
                }
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column the width left over after the artwork and the trailing
        // icons, so a long single-line title or subtitle ellipsizes instead of pushing the icons
        // off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                if (isVip) {
                    VipPill()
                }
                // The title turns appPrimary on the active row, matching the now-playing overlay.
                Text(
                    text = title,
                    color = if (isActive) appPrimary else MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            Text(
                text = subtitle,
                color = appMuted,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Each trailing spacer is emitted only together with its icon, so an absent icon leaves no
        // gap.
        if (isFavorite) {
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                imageVector = Icons.Filled.Favorite,
                contentDescription = tx("content.be61bc", "پسندیده شده"),
                modifier = Modifier.size(18.dp),
                tint = appPrimary
            )
        }
        if (onMore != null) {
            Spacer(modifier = Modifier.width(4.dp))
            IconButton(onClick = onMore) {
                Icon(Icons.Filled.MoreVert, contentDescription = tx("content.4f3f0a", "گزینه‌ها"), tint = appMuted)
            }
        }
    }
}

@Composable
fun NowPlayingBars(isPlaying: Boolean) {
    // The box fits the bars exactly: three 4dp bars plus two 3dp gaps make 18dp. Bottom alignment
    // keeps the bar bases level.
    Row(
        modifier = Modifier.size(18.dp, 16.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        if (isPlaying) {
            // The transition is remembered only inside the playing branch, so pausing discards it,
            // and playing again restarts every bar from 0.3.
            val transition = rememberInfiniteTransition(label = "now-playing")
            // Each bar gets its own duration (520, 380 and 640 ms), so the bars reverse at
            // different moments and drift out of phase. Each bar swings between 0.3 and 1 of the
            // 16dp height, which is about 4.8dp to 16dp.
            EqualizerBarDurations.forEach { duration ->
                val scale by transition.animateFloat(
                    initialValue = 0.3f,
                    targetValue = 1f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(duration),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = "now-playing-bar"
                )
                EqualizerBar(height = { scale })
            }
        } else {
            // Paused bars sit at fixed fractions of the height; for example, 0.45 of 16dp is about
            // 7.2dp.
            EqualizerBarStaticHeights.forEach { height ->
                EqualizerBar(height = { height })
            }
        }
    }
}

/**
 * Height is passed as a lambda and read inside graphicsLayer, so animated values are picked up
 * when the layer updates instead of recomposing the bar on every frame.
 */
@Composable
fun EqualizerBar(height: () -> Float) {
    Box(
        modifier = Modifier
            .width(4.dp)
            .fillMaxHeight()
            .graphicsLayer {
                scaleY = height()
                // The pivot is at the bottom centre, so scaling shrinks the bar toward its base
                // rather than toward its middle.
                transformOrigin = TransformOrigin(0.5f, 1f)
            }
            .background(Color.White, RoundedCornerShape(2.dp))
    )
}

@Composable
fun VipPill() {
    // A 999dp corner radius is larger than half of any realistic height, so the surface draws as a
    // fully rounded pill tinted with appPrimary at 16% alpha.
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = appPrimary.copy(alpha = 0.16f)
    ) {
    }
}
