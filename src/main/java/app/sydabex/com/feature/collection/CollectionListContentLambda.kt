/*
 * Builds a collection's lazy list by appending items to a LazyListIntervalContent in a fixed
 * order. Each section is a composable object built from the captured state and wrapped in
 * ComposableLambdaImpl. The track rows are registered as one items block, so the list gets its
 * per-row key and content-type logic in a single call.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.PlaylistFollowState
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.feature.blog.BlogArticle111
import app.sydabex.com.feature.blog.BlogScreen12
import app.sydabex.com.feature.search.SearchScreenItems3
import app.sydabex.com.ui.theme.ArtworkPalette
import app.sydabex.com.ui.theme.MusicSaraTokens
import ir.tapsell.mediation.billboard.internal.tpslbr
import kotlin.coroutines.`CombinedContext$$ExternalSyntheticLambda0`

/** Fills the collection list: header, body, an empty state when there are no tracks, then one row per track. */
class CollectionListContentLambda(
    val tracks: List<*>,
    val detail: CollectionDetail,
    val palette: ArtworkPalette,
    val onShare: () -> Unit,
    val title: String,
    val isOwn: Boolean,
    val onPlayTrack: Function1<*, *>,
    val onTrackMenu: Function1<*, *>,
    val controller: PlayerController,
    val rowContent: Function4<*, *, *, *, *>,
    val followState: PlaylistFollowState,
    val model: CollectionViewModel,
    val onOpenArtist: () -> Unit,
    val selectedTrackState: MutableState<*>,
    val onLike: Function1<*, *>,
    val menuState: MutableState<*>,
    val canEdit: Boolean,
    val showAds: Boolean,
    val expandedState: MutableState<*>,
    val subtitle: String,
    val placement: AdPlacement,
    val downloadState: MutableState<*>,
    val tokens: MusicSaraTokens,
) : Function1<LazyListIntervalContent, Unit> {

    /**
     * Items are appended in call order, so the order of the calls below is the order of the list.
     */
    override fun invoke(content: LazyListIntervalContent) {
        val header = BlogScreen12(detail, 2, palette, onShare)
        // Each ComposableLambdaImpl gets its own fixed key, which Compose uses to tell the wrapped
        // groups apart. The true argument turns tracking on.
        content.item(content = ComposableLambdaImpl(-74131065, true, header))
        // The body receives the same selectedTrackState and expandedState objects as the row block
        // below, so both read and write shared values.
        val body = CollectionScreen4112(detail, palette, tracks, title, isOwn, onPlayTrack, onTrackMenu, controller, rowContent, followState, model, onOpenArtist, selectedTrackState, onLike, menuState, canEdit, showAds, expandedState)
        content.item(content = ComposableLambdaImpl(1099496944, true, body))
        // When the list is empty, this item is added and size below is 0, so the items block
        // contributes no rows.
        if (tracks.isEmpty()) {
            val emptyState = BlogArticle111(palette, 2)
            content.item(content = ComposableLambdaImpl(-171936436, true, emptyState))
        }
        val keyLambda = `CombinedContext$$ExternalSyntheticLambda0`(3)
        // The size is read once, so the row count matches the list as it stood when the content
        // was built.
        val size = tracks.size
        val key = tpslbr(keyLambda, 6, tracks)
        val contentType = SearchScreenItems3(9, tracks, false)
        // The subtitle, placement, downloadState and tokens values reach only the rows; no other
        // item receives them.
        val rows = CollectionScreenIndexedItems3(tracks, subtitle, isOwn, palette, rowContent, detail, tracks, model, placement, selectedTrackState, expandedState, downloadState, tokens)
        // Indices 0 to size-1 are each rendered by the rows lambda, with the key and contentType
        // functions supplied alongside.
        content.items(size, key, contentType, ComposableLambdaImpl(-1091073711, true, rows))
    }
}
