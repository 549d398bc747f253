/*
 * Renders the player screen's header as a lazy-list item, with the track title and subtitle on the
 * left, like and options buttons on the right, and the progress slider below. Every visible value
 * is read from snapshotDelegate.value during composition, so writing a new PlayerSnapshot to that
 * state redraws the header. User actions leave by three routes. The subtitle calls openArtists or
 * onArtistClick, the like button launches a PlayerController call on coroutineScope, and the
 * options button only sets isOptionsVisibleDelegate for other code to observe. Slider inputs and
 * the controller pass through unchanged to PlayerProgressSlider.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.ArtworkPalette

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * It takes state holders rather than plain values, so its writes to isOptionsVisibleDelegate reach
 * the caller that owns that state. As a LazyItemScope extension, it can only be called inside a
 * lazy list item.
 */
@Composable
internal fun LazyItemScope.PlayerScreenHeaderItem(
    palette: ArtworkPalette,
    currentArtistCredits: List<ArtistCredit>,
    openArtists: (List<ArtistCredit>) -> Unit,
    snapshotDelegate: MutableState<PlayerSnapshot>,
    onArtistClick: (Long) -> Unit,
    coroutineScope: CoroutineScope,
    playerController: PlayerController,
    isOptionsVisibleDelegate: MutableState<Boolean>,
    progressFraction: Float,
    bufferedFraction: Float,
    effectivePosition: Float,
    durationMs: Long,
    sliderValueDelegate: MutableFloatState
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column all the width the buttons leave, so a long title
            // ellipsizes instead of pushing the buttons out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                val title = snapshotDelegate.value.title
                Text(
                    text = if (title.isBlank()) {
                        tx("player.649979", "بدون عنوان")
                    } else {
                        title
                    },
                    color = palette.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleLarge
                )
                // Falls back to the source title, then to the app name
                var subtitle = snapshotDelegate.value.subtitle
                if (subtitle.isBlank()) {
                    subtitle = snapshotDelegate.value.sourceTitle
                    if (subtitle.isBlank()) {
                        subtitle = "بالیوود موزیک"
                    }
                }
                // Several credited artists open the artist list; a single one opens that artist
                val subtitleModifier = if (currentArtistCredits.size > 1) {
                    Modifier.clickable { openArtists(currentArtistCredits) }
                } else {
                    // With zero or one credit, the click depends on currentArtistId, and a null id
                    // leaves a bare Modifier, so the subtitle is not clickable. Example: one
                    // credit with id 42 opens artist 42, while two credits open the list even when
                    // an id is present.
                    snapshotDelegate.value.currentArtistId?.let { artistId ->
                        Modifier.clickable { onArtistClick(artistId.toLong()) }
                    } ?: Modifier
                }
                Text(
                    text = subtitle,
                    modifier = subtitleModifier,
                    color = palette.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                PlayerMetaButton(
                    {
                        // Launching on coroutineScope keeps the click handler from waiting on the
                        // controller. Nothing in this function writes snapshotDelegate, so the
                        // heart follows whatever snapshot is published next.
                        coroutineScope.launch {
                            playerController.toggleLikeCurrent()
                        }
                    },
                    if (snapshotDelegate.value.isLiked) Color(0xFFFF5B79) else palette.textPrimary
                ) {
                    PlayerLikeIcon(palette, snapshotDelegate)
                }
                PlayerMetaButton(
                    { isOptionsVisibleDelegate.value = true },
                    palette.textPrimary
                ) {
                    Icon(
                        imageVector = Icons.Filled.MoreHoriz,
                        contentDescription = null,
                        tint = palette.textPrimary
                    )
                }
            }
        }
        // The progress bar always runs left to right, also in RTL layouts
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            PlayerProgressSlider(
                progressFraction,
                bufferedFraction,
                effectivePosition,
                durationMs,
                palette,
                sliderValueDelegate,
                playerController,
                snapshotDelegate
            )
        }
    }
}
