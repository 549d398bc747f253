/*
 * Lays out the mini player bar as a Box that holds a gradient row and a progress bar. The row
 * holds the artwork, a two-line text block and the controls. Text comes from the ad while one is
 * set, otherwise from the player snapshot, with localized fallbacks for blank values. The controls
 * depend on whether an ad is set: during an ad only a skip-ad button can show, and otherwise there
 * is a skip-next button and a play/pause button. Each button's content is built by
 * MiniPlayerBarAnimatedContent with variant 0, 1 or 2.
 */
package app.sydabex.com.ui.components

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.AudioAd
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.haptics.AppHaptics
import app.sydabex.com.ui.theme.ArtworkPalette

internal class MiniPlayerBarContent(
    private val containerStart: Color,
    private val deepGlow: Color,
    private val containerEnd: Color,
    private val artworkUrl: String,
    private val snapshot: PlayerSnapshot,
    private val ad: AudioAd?,
    private val textPrimary: Color,
    private val palette: ArtworkPalette,
    private val onSkipAd: (() -> Unit)?,
    private val onSkipNext: (() -> Unit)?,
    private val haptics: AppHaptics,
    private val onToggle: (() -> Unit),
    private val progress: State<Float>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Box stacks its children, so the progress bar is drawn over the row; with no alignment
        // given, it sits at the Box's top start.
        Box {
            // The three gradient stops keep alpha just under 1 (0.96, 0.94, 0.98), so the bar
            // stays slightly translucent.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                containerStart.copy(alpha = 0.96f),
                                deepGlow.copy(alpha = 0.94f),
                                containerEnd.copy(alpha = 0.98f),
                            )
                        )
                    )
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Artwork
                Artwork(
                    url = artworkUrl,
                    modifier = Modifier.size(43.dp),
                    cornerRadius = 4.dp,
                )


                // weight(1f) gives the text column whatever width the artwork and the buttons
                // leave, so a long title is clipped or scrolled instead of pushing the buttons
                // out.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    // A non-null ad title wins, and a blank one becomes the ad label. If there is
                    // no ad, or the ad title is null, the snapshot title is shown, and a blank one
                    // becomes the now-playing label. Example: an ad with title "" shows the ad
                    // label; with no ad and a snapshot title of "", the now-playing label shows.
                    Text(
                        text = ad?.title?.let { if (it.isBlank()) tx("player.ec52f9", "تبلیغ") else it }
                            ?: snapshot.title.ifBlank {
                                tx("player.2df577", "در حال پخش")
                            },
                        style = MaterialTheme.typography.titleMedium,
                        color = textPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.basicMarquee(),
                    )
                    // The ad description follows the same rule as the title. Without it the
                    // fallback chain is snapshot subtitle, then source title, then the
                    // online-playback label, each used only when the one before is blank.
                    Text(
                        text = ad?.description?.let { if (it.isBlank()) tx("player.ec52f9", "تبلیغ") else it }
                            ?: snapshot.subtitle.ifBlank {
                                snapshot.sourceTitle.ifBlank { tx("player.569721", "پخش آنلاین") }
                            },
                        style = MaterialTheme.typography.bodySmall,
                        color = palette.textSecondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }

                // canSkip is true only when a later queue item exists. For example, with queueSize
                // 5, index 3 gives 3 < 4, which is true, and index 4 gives false. An empty queue
                // always gives false.
                val canSkip = snapshot.let { it.queueSize > 0 && it.currentIndex < it.queueSize - 1 }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(0.dp),
                ) {
                    // While an ad plays only the skip-ad button is shown.
                    if (ad != null) {
                        // The button needs both the snapshot's skip flag and a callback. It fades
                        // in and scales up from 60 % over 180 ms, then leaves in reverse over 140
                        // ms.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = snapshot.adSkipAvailable && onSkipAd != null,
                            enter = fadeIn(animationSpec = tween(180)) +
                                    scaleIn(animationSpec = tween(180), initialScale = 0.6f),
                            exit = fadeOut(animationSpec = tween(140)) +
                                    scaleOut(animationSpec = tween(140), targetScale = 0.6f),
                            content = { MiniPlayerBarAnimatedContent(onSkipAd, textPrimary, 0)(this) },
                        )
                    } else {
                        // There is no play/pause button in this branch's counterpart: during an
                        // ad, the skip-ad button above is the only control. Here skip-next hides
                        // when there is no callback or when the current item is the last.
                        androidx.compose.animation.AnimatedVisibility(
                            visible = onSkipNext != null && canSkip,
                            enter = fadeIn(animationSpec = tween(180)) + scaleIn(animationSpec = tween(180), initialScale = 0.6f),
                            exit = fadeOut(animationSpec = tween(140)) + scaleOut(animationSpec = tween(140), targetScale = 0.6f),
                            content = { MiniPlayerBarAnimatedContent(onSkipNext, textPrimary, 1)(this) },
                        )

                        // Play/Pause
                        MiniPlayerIconButton(
                            onClick = {
                                haptics.click()
                                onToggle()
                            },
                            modifier = Modifier.size(46.dp),
                            content = { MiniPlayerBarAnimatedContent(snapshot, textPrimary, 2)(this) },
                        )
                    }
                }
            }

            // The progress bar always runs left to right, also in right-to-left locales.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // The State object itself is handed over, not its value, so this composable never
                // reads the progress.
                MiniPlayerLinearProgressBar(
                    progressState = progress,
                    color = textPrimary,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}
