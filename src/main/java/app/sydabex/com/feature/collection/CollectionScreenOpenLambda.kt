/*
 * Builds the collection hero as a column: cover art, then a text block with eyebrow, title and
 * subtitle, divider and mood chips, then the action row. The palette styles every part. Subtitle
 * content and the follow and follower data are passed through to HeroSubtitle and HeroActions.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.PlaylistFollowState
import app.sydabex.com.ui.theme.ArtworkPalette

@Composable
internal fun CollectionHero(
    detail: CollectionDetail,
    palette: ArtworkPalette,
    trackCount: Int,
    firstArtwork: String?,
    isPlaying: Boolean,
    onOpenArtist: (() -> Unit)?,
    onShare: () -> Unit,
    onPlayPause: () -> Unit,
    onShuffle: () -> Unit,
    followState: PlaylistFollowState?,
    playlistFollowersCount: Int?,
    followBusy: Boolean,
    onToggleFollow: () -> Unit,
) {
    // The type is lowercased and matched with contains, so a type such as "User_Playlist" counts
    // as a playlist and gets the rounded cover. Every other type gets a square cover. heroEyebrow
    // still receives the original detail.type.
    val type = detail.type.lowercase()
    val isPlaylist = type.contains("playlist")
    // Spacing.xl separates cover, text block and actions, while Spacing.md spaces the items inside
    // the text block.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DetailOuterHorizontal, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(Spacing.xl),
    ) {
        DetailHeroCover(
            imageUrl = detail.cover ?: firstArtwork.orEmpty(),
            palette = palette,
            shape = if (isPlaylist) DetailHeroCoverShape.RoundedMedium else DetailHeroCoverShape.Square,
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Spacing.md),
        ) {
            DetailHeroEyebrow(
                label = heroEyebrow(detail.type),
                palette = palette,
            )
            DetailHeroTitle(
                text = detail.title,
                palette = palette,
                subtitleRow = {
                    HeroSubtitle(
                        detail = detail,
                        trackCount = trackCount,
                        palette = palette,
                        playlistFollowersCount = playlistFollowersCount,
                        onOpenArtist = onOpenArtist,
                    )
                },
            )
            DetailHeroDivider(palette)
            MoodChipsRow(detail.centralMood, detail.metrics)
        }

        // Tokens are read from LocalTokens here and are not taken from the caller.
        HeroActions(
            palette = palette,
            isPlaying = isPlaying,
            onPlayPause = onPlayPause,
            tokens = LocalTokens.current,
            onShuffle = onShuffle,
            follow = followState,
            isFollowBusy = followBusy,
            onToggleFollow = onToggleFollow,
        )
    }
}
