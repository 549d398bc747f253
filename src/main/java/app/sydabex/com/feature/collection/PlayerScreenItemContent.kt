/*
 * Renders one lazy-list item of the player screen: a top row with a sleep-timer chip and a queue
 * button, an optional lyrics card, an inline ad slot and the artist panel. All inputs and
 * callbacks are passed to the constructor. Calling the instance as a composable reads
 * snapshotState and artistPanelState during composition, so the item recomposes when the holder
 * replaces their values. The sleep-timer and queue sheets are opened here only by setting their
 * visibility states to true; showing and closing them is left to whoever owns those states.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.PlayerConfig
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.ArtworkPalette

import ir.tapsell.sdk.tpsle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The four MutableState fields are shared with the caller. This class writes only the two
 * visibility flags and just reads the snapshot and artist panel states.
 */
class PlayerScreenItemContent(
    private val config: PlayerConfig,
    private val currentEntry: PlayerQueueEntry?,
    private val palette: ArtworkPalette,
    private val visible: Boolean,
    private val playerAd: AdPlacement?,
    private val coroutineScope: CoroutineScope,
    private val playerController: PlayerController,
    private val onArtistClick: (String) -> Unit,
    private val onOpenArchive: (String) -> Unit,
    private val onContentClick: (String, String?) -> Unit,
    private val artistViewModel: PlayerArtistViewModel,
    private val showArtistCard: Boolean,
    private val showArtistRelated: Boolean,
    private val isSleepTimerVisibleState: MutableState<Boolean>,
    private val isQueueVisibleState: MutableState<Boolean>,
    private val snapshotState: MutableState<PlayerSnapshot>,
    private val artistPanelState: MutableState<PlayerArtistUiState>,
) {
    /**
     * The scope argument is accepted so the instance can be called from a lazy item block. Layout
     * here does not use it.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Read once, so every branch below works from the same snapshot during one composition.
        val snapshot = snapshotState.value
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A timer counts as set when either a remaining time exists or end-of-track mode
                // is on. For example, remainingMs = null with sleepTimerEndOfTrack = true still
                // marks it active.
                val isSleepSettingActive = snapshot.sleepTimerRemainingMs != null || snapshot.sleepTimerEndOfTrack
                // The chip is hidden only when the feature is disabled in config and no timer is
                // set. A timer that is already running therefore stays shown even if config turns
                // the feature off.
                if (!config.sleepTimerEnabled && !isSleepSettingActive) {
                    // The zero-size spacer keeps two children in the SpaceBetween row, so the
                    // queue button stays pinned to the end.
                    Spacer(modifier = Modifier.size(0.dp))
                } else {
                    // A 999.dp corner radius is larger than half of the chip's height, which
                    // rounds the ends into a pill. The whole pill is the tap target that opens the
                    // sleep-timer sheet.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(999.dp))
                            .clickable { isSleepTimerVisibleState.value = true }
                            .padding(horizontal = 4.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = AppSymbols.timer,
                            contentDescription = tx("player.e3355d", "زمان‌سنج خواب"),
                            tint = if (isSleepSettingActive) palette.accentStrong else palette.textPrimary,
                        )
                        if (isSleepSettingActive) {
                            // Remaining milliseconds take priority. The end-of-track label is
                            // shown only when sleepTimerRemainingMs is null, which, given the
                            // active check, means end-of-track mode is on.
                            Text(
                                text = snapshot.sleepTimerRemainingMs?.let { formatMillis(it.toLong()) }
                                    ?: tx("player.1f2b71", "پایان آهنگ"),
                                style = MaterialTheme.typography.labelMedium,
                                color = palette.accentStrong,
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                }
                PlayerMetaButton(
                    onClick = { isQueueVisibleState.value = true },
                    tint = palette.textPrimary,
                ) {
                    Icon(
                        imageVector = AppSymbols.queue,
                        contentDescription = tx("player.1f4768", "صف پخش"),
                        tint = palette.textPrimary,
                    )
                }
            }
            // When there is no current entry or it has no lyrics, orEmpty hands the card an empty
            // value instead of null.
            if (config.lyricsVisible) {
                LyricsCard(
                    lyrics = currentEntry?.lyrics.orEmpty(),
                    palette = palette,
                )
            }
            // The inline ad appears only while the item is visible, the snapshot reports no ad
            // currently playing, and a placement was supplied.
            if (visible && snapshot.currentAd == null) {
                if (playerAd != null) {
                    // Border-like colors reuse palette.line at 22% and 30% alpha, so the ad blends
                    // with the artwork-derived theme.
                    tpsle.InlineNetworkAd(
                        playerAd,
                        "player",
                        styleConfig = tpsle.inlineAdStyle(
                            palette.line.copy(alpha = 0.22f),
                            palette.textPrimary,
                            palette.textSecondary,
                            palette.accentStrong,
                            palette.line.copy(alpha = 0.30f),
                        ),
                    )
                }
            }
            // Follow status comes from the player snapshot, not from artistPanelState. The button
            // therefore changes only when snapshot.isArtistFollowed changes.
            PlayerArtistPanel(
                uiState = artistPanelState.value,
                palette = palette,
                isFollowing = snapshot.isArtistFollowed,
                onToggleFollow = {
                    coroutineScope.launch {
                        // Launched in coroutineScope because toggleFollowArtist is called as a
                        // suspend call, which a click lambda cannot make directly. The handler
                        // returns immediately.
                        playerController.toggleFollowArtist()
                    }
                },
                onArtistClick = onArtistClick,
                onOpenArchive = onOpenArchive,
                onRelatedPostClick = onContentClick,
                onRetry = artistViewModel::retry,
                null,
                audioPostId = currentEntry?.sourcePostId,
                showArtistCard = showArtistCard,
                showRelatedPosts = showArtistRelated,
            )
        }
    }
}
