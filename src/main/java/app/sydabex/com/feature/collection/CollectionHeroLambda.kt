/*
 * Wraps a call to CollectionHero in an object that Compose can invoke with a Composer and a
 * changed mask. Every value the hero needs is captured at construction and forwarded unchanged on
 * each invocation.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.PlaylistFollowState
import app.sydabex.com.ui.theme.ArtworkPalette

class CollectionHeroLambda(
    val detail: CollectionDetail,
    val palette: ArtworkPalette,
    val colorIndex: Int,
    val title: String,
    val isFollowing: Boolean,
    val onPlay: () -> Unit,
    val onShuffle: () -> Unit,
    val onDownload: () -> Unit,
    val onShare: () -> Unit,
    val followState: PlaylistFollowState,
    val count: Int?,
    val isOwn: Boolean,
    val onBack: () -> Unit,
    i1: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is not read here. The flags come from a fixed constant
        // passed through updateChangedFlags.
        val flags = updateChangedFlags(1572865)
        CollectionHero(detail, palette, colorIndex, title, isFollowing, onPlay, onShuffle, onDownload, onShare, followState, count, isOwn, onBack, composer, flags)
    }
}
