/*
 * Draws the player's shuffle, like and repeat icons. Each reads the current PlayerSnapshot from
 * the given state during composition, so it redraws when that state changes. An enabled or active
 * state swaps the tint to palette.accentStrong, or to a fixed colour for a liked track.
 */
package app.sydabex.com.feature.collection

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.RepeatOne
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.ArtworkPalette

@Composable
internal fun PlayerShuffleIcon(
    palette: ArtworkPalette,
    snapshotDelegate: MutableState<PlayerSnapshot>
) {
    // The content description is the same whether shuffle is on or off; only the tint shows the
    // state.
    Icon(
        imageVector = Icons.Filled.Shuffle,
        contentDescription = tx("player.af39ec", "ترتیب تصادفی"),
        tint = if (snapshotDelegate.value.shuffleEnabled) palette.accentStrong else palette.textPrimary
    )
}

@Composable
internal fun PlayerLikeIcon(
    palette: ArtworkPalette,
    snapshotDelegate: MutableState<PlayerSnapshot>
) {
    Icon(
        imageVector = if (snapshotDelegate.value.isLiked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
        contentDescription = if (snapshotDelegate.value.isLiked) {
            tx("player.88a1f3", "حذف از علاقه\u200cمندی\u200cها")
        } else {
            tx("player.ff3114", "پسندیدن")
        },
        tint = if (snapshotDelegate.value.isLiked) Color(0xFFFF5B79) else palette.textPrimary
    )
}

@Composable
internal fun PlayerRepeatIcon(
    snapshotDelegate: MutableState<PlayerSnapshot>,
    palette: ArtworkPalette
) {
    // Changing repeatMode fades the old icon out and the new one in. Mode 1 shows RepeatOne and
    // any other value shows Repeat, and the tint stays plain only for 0, so mode 2 gives an
    // accent-tinted Repeat.
    AnimatedContent(
        targetState = snapshotDelegate.value.repeatMode,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "player-repeat-icon"
    ) { repeatMode ->
        Icon(
            imageVector = if (repeatMode == 1) Icons.Filled.RepeatOne else Icons.Filled.Repeat,
            contentDescription = null,
            tint = if (repeatMode == 0) palette.textPrimary else palette.accentStrong
        )
    }
}
