/*
 * Runs one of six behaviours picked by the integer `$image`, each reading its captured values by
 * casting the five untyped fields. Branches 0, 2, 3 and 5 fill a lazy list or grid with keyed
 * entries, branch 1 rebuilds blog filters from three states and passes them on, branch 4 applies a
 * chosen quality option and hides a sheet, and the last branch handles a tap by seeking. What each
 * field holds depends on the branch, so a constructor and the branch it selects must agree on
 * field order. Every branch returns Unit.
 */
@file:Suppress("UNCHECKED_CAST")

package app.sydabex.com.feature.blog

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.viewModelScope
import app.sydabex.com.MainActivityOnCreate2
import app.sydabex.com.core.model.PlaybackQualityOption
import app.sydabex.com.core.model.PublicUserProfile
import app.sydabex.com.feature.downloads.DownloadsViewModel
import app.sydabex.com.feature.explore.ExploreContentRailItems4
import app.sydabex.com.feature.explore.ExploreScreenExternalLambda2
import app.sydabex.com.feature.home.HomeScreenExternalLambda0
import app.sydabex.com.feature.profile.ComposableSingletonsMyPlaylistsScreenKt
import app.sydabex.com.feature.profile.MyPlaylistsUiState
import app.sydabex.com.feature.profile.MyPlaylistsViewModel
import app.sydabex.com.feature.profile.PlaybackQualityOptions
import app.sydabex.com.feature.profile.ProfileSettingsScreenHideThen
import app.sydabex.com.feature.profile.ProfileSettingsViewModel
import app.sydabex.com.feature.profile.ProfileSettingsViewModelSetMobileDownloadQuality
import app.sydabex.com.feature.profile.ProfileSettingsViewModelSetMobilePlaybackQuality
import app.sydabex.com.feature.profile.ProfileSettingsViewModelSetWifiDownloadQuality
import app.sydabex.com.feature.profile.ProfileSettingsViewModelSetWifiPlaybackQuality
import app.sydabex.com.feature.profile.QualityTarget
import app.sydabex.com.feature.search.SearchScreenItems3
import app.sydabex.com.feature.search.SearchTabsItems3
import app.sydabex.com.feature.userprofile.ComposableSingletonsUserProfileScreenKt
import app.sydabex.com.feature.userprofile.UserProfileContentItems5
import app.sydabex.com.feature.userprofile.UserProfileUiState
import app.sydabex.com.feature.video.SPEED_OPTIONS
import app.sydabex.com.ui.components.ContentListRowExternalLambda4
import app.sydabex.com.ui.haptics.AppHaptics
import coil.network.HttpException
import ir.tapsell.mediation.billboard.internal.tpslbr
import ir.tapsell.sdk.tpsly
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Several merged lambda bodies; [`$image`] selects the one that [invoke] runs. */
class BlogScreenExternalLambda0(
    @JvmField val field1: Any?, @JvmField val field2: Any?, @JvmField val field3: Any?, @JvmField val field4: Any?, @JvmField val field5: Any?, @JvmField val `$image`: Int,
) : Function1<Any?, Any> {

    /**
     * Reorders the arguments so the function lands in field2, o1 and o2 move to field3 and field4,
     * and the state goes to field5, while the caller's Int picks the branch.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, function: Function1<*, *>, state: MutableState<*>, i: Int) :
        this(o, function, o1, o2, state, i)

    /**
     * Always selects branch 1, which reads field3 as the keyword, field4 as the tag and field5 as
     * the sort order, so state1, state2 and state3 must be passed in that order.
     */
    constructor(function: Function1<*, *>, state: BlogUiState, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) :
        this(state, function, state1, state2, state3, 1)

    /**
     * p1 is cast to the type the branch expects (list or grid content, a quality option or an
     * Offset), and a value of another type throws ClassCastException; branch 1 never reads it.
     */
    override fun invoke(p1: Any?): Any {
        when (`$image`) {
            0 -> {
                val content = p1 as LazyListIntervalContent
                val detail = field1 as BlogPostDetail
                // The hero entry is added only when the image URL has a non-blank character, and
                // the article entry is always added, so a post with a blank URL starts at the
                // article.
                if (!detail.post.imageUrl.isBlank()) {
                    val hero = BlogArticleLambda1(detail, 0)
                    content.item(key = "hero", content = ComposableLambdaImpl(54776968, hero, true))
                }
                val function = field3 as Function1<*, *>
                val function1 = field4 as Function1<*, *>
                val function2 = field2 as Function1<*, *>
                // The article content gets the callbacks from field2, field3 and field4 in that
                // order.
                val article = BlogArticleLambda2(detail, function2, function, function1, 0)
                content.item(key = "article", content = ComposableLambdaImpl(-782833469, article, true))
                // The related title and the related entry are added as a pair, and only when the
                // detail has at least one related item.
                if (!detail.related.isEmpty()) {
                    content.item(key = "related-title", content = ComposableSingletonsBlogScreenKt.lambda_13)
                    val function3 = field5 as Function1<*, *>
                    val related = BlogArticleLambda3(detail, 0, function3)
                    content.item(key = "related", content = ComposableLambdaImpl(189729434, related, true))
                }
            }

            1 -> {
                val filters = (field1 as BlogUiState).filters
                val value = (field3 as MutableState<*>).value as String
                // Only the tag, keyword and sort fields are replaced, so every other filter
                // setting carries over unchanged into the copy that the callback in field2
                // receives; a state holding a value of another type throws on the cast.
                val filters1 = filters.copy(
                    selectedTag = (field4 as MutableState<*>).value as String,  keyword = value,  sortOption = (field5 as MutableState<*>).value as BlogOrder
                )
                (field2 as Function1<Any?, Any?>).invoke(filters1)
            }

            2 -> {
                val content = p1 as LazyListIntervalContent
                val keyFactory = HomeScreenExternalLambda0(4)
                val list = field1 as List<*>
                // The item count comes from this list's size, and the same list is handed to the
                // key, content-type and row builders, which keeps their positions aligned.
                val size = list.size
                val keys = tpslbr(keyFactory, 10, list)
                val contentTypes = SearchScreenItems3(14, list, false)
                val model = field3 as DownloadsViewModel
                val state = field4 as MutableState<*>
                val state1 = field5 as MutableState<*>
                val haptics = field2 as AppHaptics
                // Each row receives the list, the haptics from field2, the downloads model and the
                // two states from field4 and field5.
                val itemContent = ExploreContentRailItems4(list, haptics, model, state, state1, 1)
                content.items(size, keys, contentTypes, ComposableLambdaImpl(-632812321, itemContent, true))
            }

            3 -> {
                val content = p1 as LazyListIntervalContent
                val state = field3 as MutableState<MyPlaylistsUiState>
                val creationEnabled = state.value.creationEnabled
                val model = field4 as MyPlaylistsViewModel
                // Exactly one of the create button or the disabled notice is added, depending on
                // the flag read here.
                if (creationEnabled) {
                    val createButton = BlogArticleLambda1(model, 5)
                    content.item(key = "create-playlist-button", content = ComposableLambdaImpl(154953303, createButton, true))
                } else {
                    content.item(key = "creation-disabled", content = ComposableSingletonsMyPlaylistsScreenKt.lambda_1)
                }
                // Emptiness is judged on state.value.items, but the rows themselves come from the
                // list in field1.
                if (state.value.items.isEmpty()) {
                    val emptyState = BlogFilterSheetLambda2(state, 1)
                    content.item(key = "empty-state", content = ComposableLambdaImpl(-2157376, emptyState, true))
                } else {
                    val keyFactory = HomeScreenExternalLambda0(11)
                    val list = field1 as List<*>
                    val size = list.size
                    val keys = tpslbr(keyFactory, 14, list)
                    val contentTypes = SearchScreenItems3(20, list, false)
                    val function = field2 as Function1<*, *>
                    val state1 = field5 as MutableState<*>
                    val itemContent = ExploreContentRailItems4(list, function, model, state, state1, 2)
                    content.items(size, keys, contentTypes, ComposableLambdaImpl(-632812321, itemContent, true))
                }
                // The footer loader is added after either the empty state or the rows whenever
                // more items are loading.
                if (state.value.isLoadingMore) {
                    content.item(key = "footer-loader", content = ComposableSingletonsMyPlaylistsScreenKt.lambda_2)
                }
            }

            4 -> {
                val option = p1 as PlaybackQualityOption
                val target = (field1 as QualityTarget).ordinal
                val model = field2 as ProfileSettingsViewModel
                // The ordinal selects the setting: 0 Wi-Fi playback, 1 mobile playback, 2 Wi-Fi
                // download, 3 mobile download. Each update runs as its own coroutine in the view
                // model's scope, apart from the scope in field4.
                when (target) {
                    0 -> model.viewModelScope.launch(block = ProfileSettingsViewModelSetWifiPlaybackQuality(model, option, null))
                    1 -> model.viewModelScope.launch(block = ProfileSettingsViewModelSetMobilePlaybackQuality(model, option, null))
                    2 -> model.viewModelScope.launch(block = ProfileSettingsViewModelSetWifiDownloadQuality(model, option, null))
                    3 -> model.viewModelScope.launch(block = ProfileSettingsViewModelSetMobileDownloadQuality(model, option, null))
                    else -> throw HttpException(14)
                }
                val state = field5 as MutableState<*>
                // The follow-up is built from the state in field5 and is attached below as a
                // completion handler.
                val afterHide = ExploreScreenExternalLambda2(state, 24)
                val scope = field4 as CoroutineScope
                val list = PlaybackQualityOptions
                val sheetState = field3 as SheetState
                // Hide the sheet first, then run the follow-up once that job completes.
                scope.launch(block = ProfileSettingsScreenHideThen(sheetState, null))
                    .invokeOnCompletion(ContentListRowExternalLambda4(5, afterHide))
            }

            5 -> {
                val content = p1 as LazyGridIntervalContent
                val function = field4 as Function0<*>
                val profile = field1 as PublicUserProfile
                // The grid is built in a fixed order: hero, an optional private notice, tabs, and
                // then either the locked notice or the playlist content, each entry added through
                // tpsly.fullWidth under a string key.
                val hero = NativeBlogBlockLambda2(profile, 14, function)
                tpsly.fullWidth(content, "hero", ComposableLambdaImpl(2111695628, hero, true))
                // Both flags must be true, so the notice appears only for an owner viewing a
                // private profile.
                if (profile.isOwner && profile.isPrivate) {
                    tpsly.fullWidth(content, "private-notice", ComposableSingletonsUserProfileScreenKt.lambda_2)
                }
                tpsly.fullWidth(content, "tabs", ComposableSingletonsUserProfileScreenKt.lambda_3)
                // A locked profile gets only the locked notice, with no empty state, playlists or
                // loader.
                if (profile.isLocked) {
                    tpsly.fullWidth(content, "locked", ComposableSingletonsUserProfileScreenKt.lambda_4)
                } else {
                    val state = field3 as UserProfileUiState
                    // With no playlists a single empty entry is added. Otherwise there is one grid
                    // item per playlist, and the loading-more entry follows while more are
                    // loading.
                    if (state.playlists.isEmpty()) {
                        val empty = MainActivityOnCreate2(profile, 14)
                        tpsly.fullWidth(content, "empty", ComposableLambdaImpl(-513698707, empty, true))
                    } else {
                        val keyFactory = HomeScreenExternalLambda0(25)
                        val playlists = state.playlists
                        val size = playlists.size
                        val keys = tpslbr(keyFactory, 24, playlists)
                        val contentTypes = SearchTabsItems3(playlists, 1)
                        val function1 = field2 as Function1<*, *>
                        val state1 = field5 as MutableState<*>
                        val itemContent = UserProfileContentItems5(playlists, function1, state1, 0)
                        content.`items$1`(size, keys, contentTypes, ComposableLambdaImpl(699646206, itemContent, true))
                        if (state.isLoadingMore) {
                            tpsly.fullWidth(content, "loading-more", ComposableSingletonsUserProfileScreenKt.lambda_5)
                        }
                    }
                }
            }

            else -> {
                // Reached for any `$image` outside 0 to 5, where p1 is treated as the tap
                // position.
                val offset = p1 as Offset
                val state = field3 as MutableState<Boolean>
                val list = SPEED_OPTIONS
                // Taps are ignored while the boolean state in field3 is true.
                if (!state.value) {
                    // A tap on the right half seeks forward, on the left half backward.
                    val forward = offset.x > (field1 as PointerInputScope).size.width / 2.0f
                    // For example, with a width of 1080 the midpoint is 540, so a tap at x = 700
                    // passes 10000 to the callback and sets the direction to 1. A tap at exactly
                    // 540 counts as backward because the test is strictly greater.
                    val seekMillis = if (forward) 10000L else -10000L
                    (field2 as Function1<Any?, Any?>).invoke(seekMillis)
                    (field4 as MutableIntState).intValue = if (forward) 1 else -1
                    // The counter rises on every handled tap, so it changes even when the
                    // direction value stays the same.
                    val counter = field5 as MutableIntState
                    counter.intValue = counter.intValue + 1
                }
            }
        }
        return Unit
    }

}
