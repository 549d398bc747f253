/*
 * A four-argument function object whose invoke runs one of three composable bodies, chosen by
 * classId. Case 0 draws one pager page of archive tabs: it starts a keyed effect, then shows an
 * error block, the item list or a loading placeholder. Case 1 and every other value each build a
 * full-size background Box node and place a playlists screen inside it. The fields are loosely
 * typed and hold different things depending on which constructor ran, and each branch casts them
 * to the types that constructor stored. Every branch expects a ComposerImpl as the third argument.
 */
package app.sydabex.com.feature.archive

import androidx.activity.`OnBackPressedDispatcher$addCallback$1`
import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.ColorKt as GraphicsColorKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.navigation.NavHostController

import app.sydabex.com.core.model.ArchiveConfig
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.navigation.AccessPolicyViewModel
import app.sydabex.com.ui.navigation.AppNavGraphExternalLambda29
import app.sydabex.com.ui.navigation.AppNavGraphMusicSaraShellLambda0
import app.sydabex.com.ui.navigation.AppNavGraphMusicSaraShellLambda1
import app.sydabex.com.ui.theme.ColorKt

import coil.util._Bitmaps

import ir.tapsell.sdk.`tpslax$$ExternalSyntheticOutline0`

import kotlin.uuid.UuidKt

import kotlin.UnsignedKt
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.`JobKt__JobKt$invokeOnCompletion$1`
import kotlinx.coroutines.internal.ContextScope

/**
 * Only p2 (the page index, case 0 only) and p3 (the Composer) are read, and p1 and p4 are ignored.
 * Every branch returns Unit.
 */
public class BrowseArchiveTabsScreenLambda : Function4<Any?, Any?, Any?, Any?, Any?> {
    // Selects which of the merged composable bodies invoke runs.
    @JvmField
    public val classId: Int
    /**
     * Holds a BrowseArchiveTabsUiState from the first constructor or a NavHostController from the
     * second, and each branch casts it to match.
     */
    @JvmField
    public val state: Any?
    @JvmField
    public val listStates: Any?
    @JvmField
    public val viewModel: Any?
    @JvmField
    public val likedIds: Set<Any?>
    /**
     * Holds an ArchiveConfig for case 0 and a ContextScope for the playlist cases. A cast in a
     * branch that does not match the constructor would throw ClassCastException.
     */
    @JvmField
    public val config: Any?
    @JvmField
    public val playerController: PlayerController
    /**
     * Holds a two-argument content handler in case 0, but the first MutableState in the playlist
     * cases.
     */
    @JvmField
    public val onContentClick: Any?
    @JvmField
    public val onArtistClick: Function1<*, *>
    /**
     * Holds a one-argument download handler in case 0, and the second MutableState otherwise.
     */
    @JvmField
    public val onDownload: Any?
    @JvmField
    public val onBack: Function0<*>
    /**
     * In case 0 this State is read for the current now-playing item. In the playlist cases it is
     * the SnackbarHostState handed to the open-playlist callback.
     */
    @JvmField
    public val nowPlayingDelegate: Any?

    public constructor(uiState: BrowseArchiveTabsUiState, listStates: ArrayList<*>, viewModel: BrowseArchiveTabsViewModel, likedIds: Set<Any?>, config: ArchiveConfig, playerController: PlayerController, onContentClick: Function2<*, *, *>, onArtistClick: Function1<*, *>, onDownload: Function1<*, *>, onBack: Function0<*>, nowPlayingDelegate: State<*>) {
        // This constructor always selects the archive-tab page body.
        this.classId = 0
        this.state = uiState
        this.listStates = listStates
        this.viewModel = viewModel
        this.likedIds = likedIds
        this.config = config
        this.playerController = playerController
        this.onContentClick = onContentClick
        this.onArtistClick = onArtistClick
        this.onDownload = onDownload
        this.onBack = onBack
        this.nowPlayingDelegate = nowPlayingDelegate
    }

    /**
     * Used for the playlist screens: 1 gives the my-playlists body and any other value gives the
     * followed-playlists body. Each argument lands in a field named after its meaning in the first
     * constructor.
     */
    public constructor(likedIds: Set<Any?>, onBack: Function0<*>, navHostController: NavHostController, playerController: PlayerController, accessPolicyViewModel: AccessPolicyViewModel, globalBottomSheetAlertState: GlobalBottomSheetAlertState, contextScope: ContextScope, callback: Function1<*, *>, mutableState: MutableState<*>, secondMutableState: MutableState<*>, snackbarHostState: SnackbarHostState, classId: Int) {
        this.classId = classId
        this.likedIds = likedIds
        this.onBack = onBack
        this.state = navHostController
        this.playerController = playerController
        // listStates, viewModel and config are reused for the access-policy view model, the alert
        // state and the coroutine scope.
        this.listStates = accessPolicyViewModel
        this.viewModel = globalBottomSheetAlertState
        this.config = contextScope
        this.onArtistClick = callback
        // The two MutableStates are passed on later to AppNavGraphMusicSaraShellLambda1 as
        // captured state.
        this.onContentClick = mutableState
        this.onDownload = secondMutableState
        this.nowPlayingDelegate = snackbarHostState
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (this.classId) {
            0 -> {
                // The page index selects from both the tabs list and listStates, so the two lists
                // must line up by position. A page past the end of either list throws.
                val page = (p2 as Number).toInt()
                val composer = p3 as Composer
                val browseArchiveTabsUiState = this.state as BrowseArchiveTabsUiState
                val tab = browseArchiveTabsUiState.tabs.get(page) as BrowseArchiveTab
                // A tab with no entry in tabStates falls back to a default BrowseArchiveTabState,
                // so this lookup never yields null.
                val tabState = browseArchiveTabsUiState.tabStates.get(tab.key) as BrowseArchiveTabState? ?: BrowseArchiveTabState()
                val lazyListState = (this.listStates as ArrayList<*>).get(page) as LazyListState
                val items = tabState.items
                val size = items.size
                val hasNextPage = tabState.hasNextPage
                val isLoadingMore = tabState.isLoadingMore
                val tabKey = tab.key
                val activeTabKey = browseArchiveTabsUiState.activeTabKey
                // This is the key array given to LaunchedEffect with the effect block. A change
                // in, for example, the item count from 20 to 40 or in the active tab key produces
                // a new set of keys.
                val keys = arrayOf<Any?>(lazyListState, tabKey, size, hasNextPage, isLoadingMore, activeTabKey)
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(-76450515)
                // The block is rebuilt when the list state, tab state, tab, UI state or view model
                // changes. changed compares by equality, while changedInstance compares by
                // identity.
                val changed = composerImpl.changed(lazyListState) or composerImpl.changedInstance(tabState) or composerImpl.changed(tab) or composerImpl.changedInstance(browseArchiveTabsUiState)
                val browseArchiveTabsViewModel = this.viewModel as BrowseArchiveTabsViewModel
                val changedInstance = changed or composerImpl.changedInstance(browseArchiveTabsViewModel)
                var rememberedValue = composerImpl.rememberedValue()
                // Composer.Empty marks a slot that was never written, so the first composition
                // always creates and stores the block.
                if (changedInstance || rememberedValue === Composer.Empty) {
                    val archiveTabsLaunchedEffect = ArchiveTabsLaunchedEffect(lazyListState, tabState, tab, browseArchiveTabsUiState, browseArchiveTabsViewModel, null)
                    composerImpl.updateRememberedValue(archiveTabsLaunchedEffect)
                    rememberedValue = archiveTabsLaunchedEffect
                }
                val launchedEffectBlock = rememberedValue as Function2<*, *, *>
                composerImpl.end(false)
                AnchoredGroupPath.LaunchedEffect(keys, launchedEffectBlock, composerImpl)
                // Content is shown only when loading has finished and the tab has either loaded
                // once or failed. For example, isLoading=false, loadedOnce=false and error=null
                // still shows the placeholder list.
                if (!tabState.isLoading && (tabState.loadedOnce || tabState.error != null)) {
                    val error = tabState.error
                    // The full-size error block appears only when there are no items. An error
                    // with items already present falls through to the list, so the existing items
                    // stay visible.
                    if (error != null && items.isEmpty()) {
                        composerImpl.startReplaceGroup(-76427730)
                        val fillMaxSize: FillElement = SizeKt.FillWholeMaxSize
                        composerImpl.startReplaceGroup(-76423006)
                        val changedInstance2 = composerImpl.changedInstance(browseArchiveTabsViewModel)
                        var rememberedValue2 = composerImpl.rememberedValue()
                        if (changedInstance2 || rememberedValue2 === Composer.Empty) {
                            // This reference to the view model's refreshActiveTab is remembered,
                            // so ErrorBlock receives the same retry callback until the view model
                            // instance changes.
                            rememberedValue2 = `OnBackPressedDispatcher$addCallback$1`(0, browseArchiveTabsViewModel, BrowseArchiveTabsViewModel::class.java, "refreshActiveTab", "refreshActiveTab()V", 0, 10)
                            composerImpl.updateRememberedValue(rememberedValue2)
                        }
                        val refreshActiveTab = rememberedValue2 as FunctionReferenceImpl
                        composerImpl.end(false)
                        _Bitmaps.ErrorBlock(error, fillMaxSize, refreshActiveTab as Function0<*>, composerImpl, 48)
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(-76419829)
                        // Reading the now-playing State here, during composition, means a change
                        // to it recomposes this page.
                        val likedBadgeVisible = (this.config as ArchiveConfig).likedBadgeVisible
                        val archiveNowPlaying = (this.nowPlayingDelegate as State<*>).getValue() as ArchiveNowPlaying?
                        composerImpl.startReplaceGroup(-76404864)
                        val changedInstance3 = composerImpl.changedInstance(browseArchiveTabsViewModel)
                        var rememberedValue3 = composerImpl.rememberedValue()
                        if (changedInstance3 || rememberedValue3 === Composer.Empty) {
                            // toggleFavorite takes a ContentSummary, as its JVM signature string
                            // shows, so it is cast to a one-argument function.
                            rememberedValue3 = `JobKt__JobKt$invokeOnCompletion$1`(1, browseArchiveTabsViewModel, BrowseArchiveTabsViewModel::class.java, "toggleFavorite", "toggleFavorite(Lapp/sydabex/com/core/model/ContentSummary;)V", 0, 7)
                            composerImpl.updateRememberedValue(rememberedValue3)
                        }
                        val toggleFavorite = (rememberedValue3 as FunctionReferenceImpl) as Function1<*, *>
                        composerImpl.end(false)
                        composerImpl.startReplaceGroup(-76398270)
                        val changedInstance4 = composerImpl.changedInstance(browseArchiveTabsViewModel)
                        var rememberedValue4 = composerImpl.rememberedValue()
                        if (changedInstance4 || rememberedValue4 === Composer.Empty) {
                            // refreshActiveTab is remembered again in this branch's own group,
                            // because the error branch and the list branch keep separate slots.
                            rememberedValue4 = `OnBackPressedDispatcher$addCallback$1`(0, browseArchiveTabsViewModel, BrowseArchiveTabsViewModel::class.java, "refreshActiveTab", "refreshActiveTab()V", 0, 11)
                            composerImpl.updateRememberedValue(rememberedValue4)
                        }
                        val refreshActiveTab = (rememberedValue4 as FunctionReferenceImpl) as Function0<*>
                        composerImpl.end(false)
                        composerImpl.startReplaceGroup(-76392289)
                        val changedInstance5 = composerImpl.changedInstance(browseArchiveTabsViewModel)
                        var rememberedValue5 = composerImpl.rememberedValue()
                        if (changedInstance5 || rememberedValue5 === Composer.Empty) {
                            // retryLoadMore is handed to ArchiveList together with
                            // tabState.loadMoreError.
                            rememberedValue5 = `OnBackPressedDispatcher$addCallback$1`(0, browseArchiveTabsViewModel, BrowseArchiveTabsViewModel::class.java, "retryLoadMore", "retryLoadMore()V", 0, 12)
                            composerImpl.updateRememberedValue(rememberedValue5)
                        }
                        val retryLoadMore = (rememberedValue5 as FunctionReferenceImpl) as Function0<*>
                        composerImpl.end(false)
                        // The screen-level click, artist, download and back callbacks are passed
                        // through unchanged. Only the favourite, refresh and retry actions are
                        // bound to the view model here.
                        ArchiveScreenKt.ArchiveList(tabState.items, tab.label, lazyListState, this.likedIds, likedBadgeVisible, archiveNowPlaying, this.playerController, this.onContentClick as Function2<*, *, *>, this.onArtistClick, toggleFavorite, this.onDownload as Function1<*, *>, this.onBack, tabState.isRefreshing, refreshActiveTab, tabState.isLoadingMore, tabState.loadMoreError, retryLoadMore, composerImpl, 0, 0)
                        composerImpl.end(false)
                    }
                } else {
                    composerImpl.startReplaceGroup(-76430821)
                    // Reached while a load is running, or before the first load has either
                    // succeeded or failed.
                    ArchiveScreenKt.ArchiveLoadingList(composerImpl, 0)
                    composerImpl.end(false)
                }
                return Unit
            }
            // Case 1 emits a Box layout node filling the screen with the app background, then
            // places MyPlaylistsScreen inside it.
            1 -> {
                val composer2 = p3 as Composer
                val background: Modifier = ImageKt.background_bw27NRU(SizeKt.FillWholeMaxSize, ColorKt.getAppBackground(composer2), GraphicsColorKt.RectangleShape)
                val measurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                val composerImpl2 = composer2 as ComposerImpl
                val compoundKeyHash = composerImpl2.compoundKeyHash
                val currentCompositionLocalScope: PersistentCompositionLocalMap = composerImpl2.currentCompositionLocalScope()
                val materializeModifier: Modifier = Modifier_jvmKt.materializeModifier(composer2, background)
                val constructor = ComposeUiNode.Constructor
                // The first composition creates the node. Later recompositions call useNode to
                // reuse the node already in the slot table.
                composerImpl2.startReusableNode()
                if (composerImpl2.inserting) {
                    composerImpl2.createNode(constructor)
                } else {
                    composerImpl2.useNode()
                }
                // The measure policy, composition locals, key hash and modifier are applied to the
                // node before its content is emitted.
                AnchoredGroupPath.set_impl(composer2, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer2, currentCompositionLocalScope, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only on insertion or when the stored hash differs, which
                // skips a redundant update.
                if (composerImpl2.inserting || composerImpl2.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composerImpl2, compoundKeyHash, setCompositeKeyHash)
                }
                AnchoredGroupPath.set_impl(composer2, materializeModifier, ComposeUiNode.SetModifier)
                // If the route string is present in likedIds, playlists are disabled. For example,
                // a set containing "profile/playlists" gives playlistsAllowed=false.
                val playlistsAllowed = !this.likedIds.contains("profile/playlists")
                composerImpl2.startReplaceGroup(1408745422)
                val navHostController = this.state as NavHostController
                val changedInstance6 = composerImpl2.changedInstance(navHostController)
                val playerController = this.playerController
                val changedInstance7 = changedInstance6 or composerImpl2.changedInstance(playerController)
                val accessPolicyViewModel = this.listStates as AccessPolicyViewModel
                val changedInstance8 = changedInstance7 or composerImpl2.changedInstance(accessPolicyViewModel)
                val globalBottomSheetAlertState = this.viewModel as GlobalBottomSheetAlertState
                val changedInstance9 = changedInstance8 or composerImpl2.changedInstance(globalBottomSheetAlertState)
                val contextScope = this.config as ContextScope
                val changedInstance10 = changedInstance9 or composerImpl2.changedInstance(contextScope)
                var rememberedValue6 = composerImpl2.rememberedValue()
                // The open-playlist callback is rebuilt only when one of these five instances
                // changes. The SnackbarHostState is captured but not compared.
                if (changedInstance10 || rememberedValue6 === Composer.Empty) {
                    // The trailing argument is 0 here, while the followed-playlists branch passes
                    // 1 to the same class.
                    val appNavGraphMusicSaraShellLambda0 = AppNavGraphMusicSaraShellLambda0(navHostController, playerController, accessPolicyViewModel, globalBottomSheetAlertState, this.nowPlayingDelegate as SnackbarHostState, contextScope, 0)
                    composerImpl2.updateRememberedValue(appNavGraphMusicSaraShellLambda0)
                    rememberedValue6 = appNavGraphMusicSaraShellLambda0
                }
                val openPlaylist = rememberedValue6 as Function1<*, *>
                val groupKey = 1408739011
                // The helper's boolean result is OR-ed with the checks below to decide whether to
                // rebuild the create callback.
                val changedGroupKey = `tpslax$$ExternalSyntheticOutline0`.m(composerImpl2, false, groupKey, navHostController)
                val function1 = this.onArtistClick
                val changed2 = changedGroupKey or composerImpl2.changed(function1)
                val mutableState = this.onContentClick as MutableState<*>
                val changed3 = changed2 or composerImpl2.changed(mutableState)
                val mutableState2 = this.onDownload as MutableState<*>
                val changed4 = changed3 or composerImpl2.changed(mutableState2)
                var rememberedValue7 = composerImpl2.rememberedValue()
                if (changed4 || rememberedValue7 === Composer.Empty) {
                    // The create callback captures the nav controller, the callback and both
                    // MutableStates. It gets variant 0 here, and the followed branch passes 3.
                    val appNavGraphMusicSaraShellLambda1 = AppNavGraphMusicSaraShellLambda1(navHostController, function1, mutableState, mutableState2, 0)
                    composerImpl2.updateRememberedValue(appNavGraphMusicSaraShellLambda1)
                    rememberedValue7 = appNavGraphMusicSaraShellLambda1
                }
                val createPlaylist = rememberedValue7 as Function0<*>
                // end(false) closes the remember group. end(true) after the screen call closes the
                // layout node opened by startReusableNode.
                composerImpl2.end(false)
                // MyPlaylistsScreen receives the back handler, the two remembered callbacks and
                // the allowed flag.
                UuidKt.MyPlaylistsScreen(this.onBack, openPlaylist, createPlaylist, null, playlistsAllowed, null, composer2, 0)
                composerImpl2.end(true)
                return Unit
            }
            else -> {
                // Any classId other than 0 or 1 renders FollowedPlaylistsScreen inside the same
                // background Box layout as case 1.
                val composer3 = p3 as Composer
                val background2: Modifier = ImageKt.background_bw27NRU(SizeKt.FillWholeMaxSize, ColorKt.getAppBackground(composer3), GraphicsColorKt.RectangleShape)
                val measurePolicy2: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                val composerImpl3 = composer3 as ComposerImpl
                val compoundKeyHash2 = composerImpl3.compoundKeyHash
                val currentCompositionLocalScope2: PersistentCompositionLocalMap = composerImpl3.currentCompositionLocalScope()
                val materializeModifier2: Modifier = Modifier_jvmKt.materializeModifier(composer3, background2)
                val constructor2 = ComposeUiNode.Constructor
                composerImpl3.startReusableNode()
                if (composerImpl3.inserting) {
                    composerImpl3.createNode(constructor2)
                } else {
                    composerImpl3.useNode()
                }
                AnchoredGroupPath.set_impl(composer3, measurePolicy2, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer3, currentCompositionLocalScope2, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash2 = ComposeUiNode.SetCompositeKeyHash
                if (composerImpl3.inserting || composerImpl3.rememberedValue() != compoundKeyHash2) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash2, composerImpl3, compoundKeyHash2, setCompositeKeyHash2)
                }
                AnchoredGroupPath.set_impl(composer3, materializeModifier2, ComposeUiNode.SetModifier)
                // This is the same membership check as case 1, but against the followed-playlists
                // route string.
                val followedPlaylistsAllowed = !this.likedIds.contains("profile/followed_playlists")
                composerImpl3.startReplaceGroup(1408882862)
                val navHostController2 = this.state as NavHostController
                val changedInstance11 = composerImpl3.changedInstance(navHostController2)
                val playerController2 = this.playerController
                val changedInstance12 = changedInstance11 or composerImpl3.changedInstance(playerController2)
                val accessPolicyViewModel2 = this.listStates as AccessPolicyViewModel
                val changedInstance13 = changedInstance12 or composerImpl3.changedInstance(accessPolicyViewModel2)
                val globalBottomSheetAlertState2 = this.viewModel as GlobalBottomSheetAlertState
                val changedInstance14 = changedInstance13 or composerImpl3.changedInstance(globalBottomSheetAlertState2)
                val contextScope2 = this.config as ContextScope
                val changedInstance15 = changedInstance14 or composerImpl3.changedInstance(contextScope2)
                var rememberedValue8 = composerImpl3.rememberedValue()
                if (changedInstance15 || rememberedValue8 === Composer.Empty) {
                    val appNavGraphMusicSaraShellLambda02 = AppNavGraphMusicSaraShellLambda0(navHostController2, playerController2, accessPolicyViewModel2, globalBottomSheetAlertState2, this.nowPlayingDelegate as SnackbarHostState, contextScope2, 1)
                    composerImpl3.updateRememberedValue(appNavGraphMusicSaraShellLambda02)
                    rememberedValue8 = appNavGraphMusicSaraShellLambda02
                }
                val openPlaylist2 = rememberedValue8 as Function1<*, *>
                val groupKey2 = 1408875947
                val changedGroupKey2 = `tpslax$$ExternalSyntheticOutline0`.m(composerImpl3, false, groupKey2, navHostController2)
                val function12 = this.onArtistClick
                val changed5 = changedGroupKey2 or composerImpl3.changed(function12)
                val mutableState3 = this.onContentClick as MutableState<*>
                val changed6 = changed5 or composerImpl3.changed(mutableState3)
                val mutableState4 = this.onDownload as MutableState<*>
                val changed7 = changed6 or composerImpl3.changed(mutableState4)
                var rememberedValue9 = composerImpl3.rememberedValue()
                if (changed7 || rememberedValue9 === Composer.Empty) {
                    // Builds the same callback class as case 1, with variant 3 instead of 0.
                    val appNavGraphMusicSaraShellLambda12 = AppNavGraphMusicSaraShellLambda1(navHostController2, function12, mutableState3, mutableState4, 3)
                    composerImpl3.updateRememberedValue(appNavGraphMusicSaraShellLambda12)
                    rememberedValue9 = appNavGraphMusicSaraShellLambda12
                }
                val secondAction = rememberedValue9 as Function0<*>
                val groupKey3 = 1408904368
                // The third action is keyed only on the nav controller, because that is the only
                // value it captures.
                val changedGroupKey3 = `tpslax$$ExternalSyntheticOutline0`.m(composerImpl3, false, groupKey3, navHostController2)
                var rememberedValue10 = composerImpl3.rememberedValue()
                if (changedGroupKey3 || rememberedValue10 === Composer.Empty) {
                    rememberedValue10 = AppNavGraphExternalLambda29(navHostController2, 12)
                    composerImpl3.updateRememberedValue(rememberedValue10)
                }
                val thirdAction = rememberedValue10 as Function0<*>
                composerImpl3.end(false)
                // The followed screen takes three actions where the my-playlists screen takes two.
                // end(true) below closes the Box node.
                UnsignedKt.FollowedPlaylistsScreen(this.onBack, openPlaylist2, secondAction, thirdAction, null, followedPlaylistsAllowed, null, composer3, 0)
                composerImpl3.end(true)
                return Unit
            }
        }
    }
}
