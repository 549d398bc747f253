/*
 * Holds four captured values and, through a single invoke, runs the body picked by _argCount. The
 * bodies fill lazy lists, switch archive tabs, change the theme, track a video index, or build a
 * video dispose result. Each branch casts the receivers to the types it expects, so the
 * constructor must place values in the order that branch reads them. A mismatch fails with a
 * ClassCastException only when invoke runs. Every branch returns Unit except the fallback, which
 * returns its result.
 */
package app.sydabex.com.feature.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

import app.sydabex.com.core.model.AppThemeMode
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.feature.archive.ArchiveListItemContent
import app.sydabex.com.feature.archive.BrowseArchiveTabsUiState
import app.sydabex.com.feature.archive.BrowseArchiveTabsViewModel
import app.sydabex.com.feature.artist.ArtistContentItemContent
import app.sydabex.com.feature.blog.BlogArticleItemContent
import app.sydabex.com.feature.explore.ExploreContentRailItemContent
import app.sydabex.com.feature.explore.ExploreScreenStateCallback
import app.sydabex.com.feature.home.HomeScreenItemKey
import app.sydabex.com.feature.profile.FollowedPlaylistsScreenSingletons
import app.sydabex.com.feature.profile.FollowedPlaylistsUiState
import app.sydabex.com.feature.profile.ProfileContentListState
import app.sydabex.com.feature.profile.ProfileSettingsViewModel
import app.sydabex.com.feature.video.VideoPlayerScreenDisposeResult
import app.sydabex.com.feature.video.VideoPlayerViewModel
import app.sydabex.com.ui.components.ContentListRowLambda4

import ir.tapsell.mediation.billboard.internal.tpslbr

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Lambda bodies of several screens, chosen by [_argCount]. */
@Suppress("UNCHECKED_CAST")
class SearchScreenLambda19(
    private val receiver0: Any?,
    private val receiver1: Any?,
    private val receiver2: Any?,
    private val receiver3: Any?,
    private val _argCount: Int,
) : (Any?) -> Any? {

    /**
     * Swaps the two functions so function1 lands in receiver1 and function in receiver2, matching
     * the casts of branch 3.
     */
    constructor(
        state: MutableState<*>,
        function: Function0<*>,
        function1: Function1<*, *>,
        state1: MutableState<*>,
    ) : this(state, function1, function, state1, 3)

    /**
     * Puts the list first and the state third, matching branch 6, which reads the list from
     * receiver0 and the state from receiver2.
     */
    constructor(
        state: SearchUiState,
        list: List<*>,
        function: Function1<*, *>,
        function1: Function1<*, *>,
    ) : this(list, function, state, function1, 6)

    /**
     * Moves the Function2 into receiver2 and the string into receiver3, which fits branches 0, 2
     * and 5, the ones that read them there; argCount comes from the caller unchanged.
     */
    constructor(
        receiver0: Any?,
        function: Function2<*, *, *>,
        s: String,
        receiver1: Any?,
        argCount: Int,
    ) : this(receiver0, receiver1, function, s, argCount)

    override fun invoke(arg: Any?): Any? {
        when (_argCount) {
            0 -> {
                val content = arg as LazyListScope
                val list = receiver0 as List<*>
                val function = receiver2 as Function2<*, *, *>
                val s = receiver3 as String
                val function1 = receiver1 as Function1<*, *>
                // One row per list element, each with a key from tpslbr over the list and a
                // content type, drawn by ExploreContentRailItemContent with both callbacks and the
                // string.
                content.items(
                    list.size,
                    tpslbr(HomeScreenItemKey(23), 21, list),
                    SearchScreenItemContentType(27, list, false),
                    ExploreContentRailItemContent(list, function1, function, s, list),
                )
            }

            1 -> {
                val index = arg as Int
                // Reads the tab key at the chosen index, and an index outside tabs throws here.
                // The view model selects the tab first, then the pager scroll is launched on the
                // scope, so invoke returns before the animation ends.
                val key = (receiver1 as BrowseArchiveTabsUiState).tabs[index].key
                (receiver0 as BrowseArchiveTabsViewModel).selectTab(key)
                val state = receiver3 as PagerState
                (receiver2 as CoroutineScope).launch { state.animateScrollToPage(index) }
            }

            2 -> {
                val content = arg as LazyListScope
                val list = receiver0 as List<*>
                val s = receiver3 as String
                val state = receiver1 as MutableState<*>
                val function = receiver2 as Function2<*, *, *>
                // With a null key, rows are keyed by position, so moving items does not keep their
                // state.
                content.items(
                    list.size,
                    null,
                    SearchScreenItemContentType(15, list, false),
                    ExploreContentRailItemContent(list, function, s, list, state, 0),
                )
            }

            3 -> {
                val content = arg as LazyListScope
                val state = receiver0 as MutableState<FollowedPlaylistsUiState>
                // An empty list shows one empty-state item in place of rows.
                if (state.value.items.isEmpty()) {
                    val function = receiver2 as Function0<*>
                    content.item(key = "empty-state", content = ArchiveListItemContent(1, function))
                } else {
                    val items = state.value.items
                    val function = receiver1 as Function1<*, *>
                    val state1 = receiver3 as MutableState<*>
                    content.items(
                        items.size,
                        tpslbr(HomeScreenItemKey(10), 13, items),
                        SearchScreenItemContentType(19, items, false),
                        ArtistContentItemContent(items, function, state, state1, 1),
                    )
                }
                // The footer loader is added after either case, so it also follows the empty state
                // while more items load.
                if (state.value.isLoadingMore) {
                    content.item(key = "footer-loader", content = FollowedPlaylistsScreenSingletons.footerLoader)
                }
            }

            4 -> {
                val mode = arg as AppThemeMode
                val model = receiver0 as ProfileSettingsViewModel
                // The theme change is applied at once, before the sheet starts hiding.
                model.setThemeMode(mode)
                val state = receiver3 as MutableState<*>
                val callback = ExploreScreenStateCallback(state, 23)
                val scope = receiver2 as CoroutineScope
                val sheetState = receiver1 as SheetState
                // Hide the sheet first, then run the callback once hiding is done.
                scope.launch { sheetState.hide() }
                    .invokeOnCompletion(ContentListRowLambda4(5, callback))
            }

            5 -> {
                val content = arg as LazyListScope
                val state = receiver0 as ProfileContentListState
                val items = state.items
                val s = receiver3 as String
                val function = receiver1 as Function1<*, *>
                val function1 = receiver2 as Function2<*, *, *>
                // The rows come from the list state's items, with the state passed along to each
                // row.
                content.items(
                    items.size,
                    tpslbr(HomeScreenItemKey(19), 18, items),
                    SearchScreenItemContentType(24, items, false),
                    ExploreContentRailItemContent(items, function1, s, state, function, 3),
                )
            }

            6 -> {
                val content = arg as LazyListScope
                val function = receiver1 as Function1<*, *>
                // Builds the genre browse list in a fixed order: a first item, a section header,
                // then exactly one of loading, empty or genre rows. While isLoadingBrowseGenres is
                // true, loading is shown even when the list already holds genres.
                content.item(content = BlogArticleItemContent(function, 10))
                content.item(content = SearchScreenSingletons.sectionHeader)
                if ((receiver2 as SearchUiState).isLoadingBrowseGenres) {
                    content.item(content = SearchScreenSingletons.genresLoading)
                } else {
                    val list = receiver0 as List<*>
                    if (list.isEmpty()) {
                        content.item(content = SearchScreenSingletons.genresEmpty)
                    } else {
                        val function1 = receiver3 as Function1<*, *>
                        content.items(
                            list.size,
                            null,
                            SearchScreenItemContentType(0, list, false),
                            SearchScreenItemContent(0, list, function1),
                        )
                    }
                }
            }

            7 -> {
                val index = arg as Int
                val state = receiver2 as MutableIntState
                // Accepts only a new index inside the list. With 3 items and the current index 1,
                // the values 1, 3 and -1 change nothing, while 2 is accepted. The player's
                // position is stored before the index changes.
                if (index != state.intValue && index >= 0 && index < (receiver0 as List<*>).size) {
                    val currentPosition = (receiver1 as ExoPlayer).currentPosition
                    (receiver3 as MutableLongState).longValue = currentPosition
                    state.intValue = index
                }
            }

            else -> {
                // Any other _argCount, negative values included, builds and returns a
                // VideoPlayerScreenDisposeResult from the four receivers.
                val summary = receiver0 as ContentSummary
                val player = receiver1 as ExoPlayer
                val model = receiver2 as VideoPlayerViewModel
                val state = receiver3 as MutableState<*>
                return VideoPlayerScreenDisposeResult(summary, player, model, state)
            }
        }
        return Unit
    }
}
