/*
 * Renders one lazy-list item per call. The index picks an element of items, and classId picks
 * whether that element is drawn as a row of genre cards, a followed-artist card or a blog post
 * card. Each card's click handler is an action object that wraps onOpenArchive and the element.
 * The handler is remembered in the composition, so it is rebuilt only when either of those
 * changes. The caller supplies the composer and change bits, and the whole item is skipped when
 * both the scope and the index are known to be unchanged.
 */
package app.sydabex.com.feature.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.BrowseGenre
import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.feature.blog.BlogPost
import app.sydabex.com.feature.blog.BlogPostAction
import app.sydabex.com.feature.profile.FollowedArtistAction
import app.sydabex.com.ui.theme.ScreenHorizontalPadding

import ir.tapsell.sdk.tpsly

import kotlin.jvm.internal.Lambda

/** Lazy item content for the genre rows, the followed-artist grid and the blog list, selected by [classId]. */
@Suppress("UNCHECKED_CAST")
class SearchScreenItemsDefault4(
    val classId: Int,
    val items: List<*>,
    val onOpenArchive: Function1<*, *>,
) : Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * The arguments arrive untyped: index and changed must be Numbers and composerArg must be a
     * Composer, or the casts throw.
     */
    override fun invoke(scope: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val index = (indexArg as Number).toInt()
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        var dirty = changed
        // Bits 1–2 describe the scope. When the caller left them clear, the composer is asked, and
        // 4 (changed) or 2 (same) is merged in.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // Bits 4–5 do the same for the index, adding 32 when it changed and 16 when it did not.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The item is skipped only when scope and index are both unchanged and bit 0 is clear. For
        // example, 2 | 16 | 128 masked by 0x93 gives 146. A composer that is not skipping
        // recomposes the item anyway.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // Any classId other than 0 or 1 treats the element as a BlogPost, so items must hold the
        // matching type or the cast below throws.
        when (classId) {
            0 -> {
                // In this branch each element is itself a list of genres laid out side by side, 12
                // dp apart.
                val row = items[index] as List<BrowseGenre>
                composer.startReplaceGroup(306660996)
                val measurePolicy = rowMeasurePolicy(Arrangement.spacedBy(12.dp), Alignment.Top, composer, 6)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val rowModifier = composer.materializeModifier(Modifier)
                val factory = ComposeUiNode.Constructor
                // The row node is created on first insertion and reused on recomposition. The
                // updaters below must run between this call and endNode.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is pushed to the node only when the node is new or the hash differs
                // from the remembered one.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, setCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
                composer.startReplaceGroup(1185894875)
                for (genre in row) {
                    // Every genre gets weight 1, so two genres share the row equally.
                    val cardModifier = with(RowScopeInstance) { Modifier.weight(1f) }
                    composer.startReplaceGroup(1840891520)
                    val invalid = composer.changed(onOpenArchive) or composer.changed(genre)
                    var onClick = composer.rememberedValue()
                    // The handler is rebuilt when the callback or the genre changes, or on first
                    // composition when nothing is remembered yet.
                    if (invalid || onClick === Composer.Empty) {
                        // Action 14 falls into SearchTabsAction's default branch, which turns the
                        // genre into an ArchiveSeed of filters.
                        onClick = SearchTabsAction(onOpenArchive, 14, genre)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    BrowseGenreCard(genre, onClick as () -> Unit, cardModifier, composer, 0)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1185921010)
                // A lone genre keeps half the row width.
                if (row.size == 1) {
                    Spacer(with(RowScopeInstance) { Modifier.weight(1f) }, composer, 0)
                }
                composer.endReplaceGroup()
                composer.endNode()
                composer.endReplaceGroup()
            }
            1 -> {
                val artist = items[index] as FollowedArtist
                composer.startReplaceGroup(-989210920)
                composer.startReplaceGroup(799375357)
                // The remembered handler is tied to both the callback and this artist, so
                // reordering the grid does not reuse another artist's handler.
                val invalid = composer.changed(onOpenArchive) or composer.changed(artist)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = FollowedArtistAction(onOpenArchive, artist, 1)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                ArtistArchiveCard(artist, onClick as () -> Unit, composer, 0)
                composer.endReplaceGroup()
            }
            else -> {
                val post = items[index] as BlogPost
                composer.startReplaceGroup(960740267)
                composer.startReplaceGroup(-1493026271)
                // Posts are compared by instance rather than by equality when deciding whether to
                // rebuild the handler.
                val invalid = composer.changed(onOpenArchive) or composer.changedInstance(post)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = BlogPostAction(onOpenArchive, post, 0)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceGroup()
                // The post card gets the screen's horizontal padding, while the genre row and
                // artist card receive no modifier from here.
                tpsly.BlogPostCard(
                    post,
                    onClick as () -> Unit,
                    Modifier.padding(horizontal = ScreenHorizontalPadding),
                    composer,
                    384,
                )
                composer.endReplaceGroup()
            }
        }
        return Unit
    }
}
