/*
 * Implements seven Compose bodies behind one Function3 class: a player queue sheet, a home section
 * with an optional inline ad, a playlists list, a profile header card, the profile settings list,
 * a playback-quality option sheet, and a route-driven top app bar. Each constructor puts its
 * arguments into the six untyped fields in a fixed order and sets classId. invoke then casts those
 * fields back to the types its branch needs, so what a field holds depends on classId. Compose
 * calls invoke with a receiver (inner padding for the settings list, a route string for the top
 * bar), the Composer and a changed bitmask. Each branch either skips, or remembers callbacks keyed
 * on what they capture and passes them to the screen composables. Outside a single call, the only
 * shared state is the GraphicEq vector, which is cached after its first build.
 */
package app.sydabex.com.feature.collection

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.AppSettings
import app.sydabex.com.core.model.ContentSection
import app.sydabex.com.core.model.PlaybackQualityOption
import app.sydabex.com.core.model.PlayerConfig
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.model.UserSession
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.home.AnnouncementCard
import app.sydabex.com.feature.home.ContentRail
import app.sydabex.com.feature.home.HomeBanner
import app.sydabex.com.feature.profile.`ComposableSingletons$ProfileSettingsScreenKt`
import app.sydabex.com.feature.profile.GuestProfileCard
import app.sydabex.com.feature.profile.LoggedInProfileCard
import app.sydabex.com.feature.profile.MyPlaylistsViewModel
import app.sydabex.com.feature.profile.OptionSheet
import app.sydabex.com.feature.profile.PlaybackQualityOptions
import app.sydabex.com.feature.profile.ProfileSettingsViewModel
import app.sydabex.com.feature.profile.ProfileUiState
import app.sydabex.com.feature.profile.QualityTarget
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.navigation.RootTopAppBar
import app.sydabex.com.ui.navigation.topBarConfigForRoute
import app.sydabex.com.ui.theme.MusicSaraSpacing
import app.sydabex.com.ui.theme.MusicSaraTokens
import app.sydabex.com.ui.theme.ScreenHorizontalPadding
import app.sydabex.com.ui.theme.getAppBackground

import ir.tapsell.sdk.tpslbi
import ir.tapsell.sdk.tpsle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Lazily built "Rounded.GraphicEq" vector, shared by every sheet that shows it.
private var graphicEqIcon: ImageVector? = null

/**
 * A Function3 whose invoke takes a receiver, a Composer and a changed bitmask, all as Any?, so one
 * instance can stand wherever a composable lambda of that shape is expected. The six value fields
 * have no fixed type. Each constructor fills them in its own order, and the branch chosen by
 * classId casts them back, so every cast in invoke only holds for instances built with the
 * matching classId.
 */
class PlayerScreen14(
    val queueListState: Any?,
    val playerController: Any?,
    val isQueueVisibleDelegate: Any?,
    val isSleepTimerVisibleDelegate: Any?,
    val snapshotDelegate: Any?,
    val config: Any?,
    // Selects which of the merged composable bodies runs in invoke.
    val classId: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Playlist list body (classId 2): state goes to queueListState, model to playerController,
     * state1 to isQueueVisibleDelegate, state2 to isSleepTimerVisibleDelegate, list to
     * snapshotDelegate and function to config. Branch 2 depends on exactly this placement.
     */
    constructor(
        state: LazyListState,
        state1: MutableState<*>,
        model: MyPlaylistsViewModel,
        list: List<*>,
        function: Function1<*, *>,
        state2: MutableState<*>,
    ) : this(state, model, state1, state2, list, function, 2)

    /**
     * Queue sheet body (classId 0): the controller goes to playerController, state1 and state2 go
     * to the two visibility delegate fields, state3 goes to snapshotDelegate and config goes to
     * config. Branch 0 reads state3 as a MutableState of PlayerSnapshot.
     */
    constructor(
        state: LazyListState,
        controller: PlayerController,
        state1: MutableState<*>,
        state2: MutableState<*>,
        config: PlayerConfig,
        state3: MutableState<*>,
    ) : this(state, controller, state1, state2, state3, config, 0)

    /**
     * Profile settings list (classId 4): the view model goes to queueListState and the Context to
     * playerController. state and state1 become the two delegate fields, state2 goes to
     * snapshotDelegate and state3 to config, which matches the casts in branch 4.
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        model: ProfileSettingsViewModel,
        context: Context,
        state2: MutableState<*>,
        state3: MutableState<*>,
    ) : this(model, context, state, state1, state2, state3, 4)

    /**
     * Profile card (classId 3): session goes to queueListState, function to playerController,
     * state to isQueueVisibleDelegate, function1 to isSleepTimerVisibleDelegate, function2 to
     * snapshotDelegate and function3 to config. Branch 3 reads state as a ProfileUiState holder.
     */
    constructor(
        session: UserSession,
        function: Function0<*>,
        function1: Function0<*>,
        function2: Function0<*>,
        function3: Function0<*>,
        state: MutableState<*>,
    ) : this(session, function, state, function1, function2, function3, 3)

    /**
     * Quality sheet (classId 5): target goes to queueListState, model to playerController, state1
     * (the expanded flag) to isQueueVisibleDelegate, state2 (the AppSettings state) to
     * isSleepTimerVisibleDelegate, the SheetState to snapshotDelegate and scope to config.
     */
    constructor(
        target: QualityTarget,
        model: ProfileSettingsViewModel,
        state: SheetState,
        scope: CoroutineScope,
        state1: MutableState<*>,
        state2: MutableState<*>,
    ) : this(target, model, state1, state2, state, scope, 5)

    /**
     * Runs the body selected by classId. Inside a branch, every composer.changed, changedInstance
     * and rememberedValue call must run in the same order on each composition. The composer
     * matches these reads to stored slots by position, so adding, removing or reordering a
     * remember block shifts which stored value each later read returns.
     */
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        // Compose always passes its Composer in this position. Any other object makes the cast
        // throw.
        val composer = composerArg as Composer
        // The mask arrives boxed. Any Number is accepted and truncated to Int.
        val changed = (changedArg as Number).toInt()
        // Any classId other than 0 to 5 falls through to the top app bar branch at the end, so an
        // unrecognised id renders the route bar instead of failing.
        when (classId) {
            0 -> {
                // Skip rule for branches that ignore the receiver. The body is skipped only when
                // changed masked with 0x11 is exactly 16 and the composer allows skipping. For
                // example, changed = 16 skips, while 17 (bit 0 set) or 0 always run the body.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The sheet takes the full width and 80% of the available height (for example, 640
                // px of height gives 512 px). It is then inset 18 dp left and right and 14 dp top
                // and bottom.
                val modifier = Modifier.fillMaxWidth(1.0f).fillMaxHeight(0.8f)
                    .padding(horizontal = 18.dp, vertical = 14.dp)
                // Reading .value during composition subscribes this body to the PlayerSnapshot
                // state, so it recomposes whenever the player publishes a new snapshot.
                val snapshotState = snapshotDelegate as MutableState<PlayerSnapshot>
                val snapshot = snapshotState.value
                // The six remembered callbacks that follow are each keyed on this controller
                // through changedInstance. They are rebuilt only when a different controller
                // object arrives, so QueueSheetContent receives the same lambda instances across
                // recompositions.
                val controller = playerController as PlayerController

                // Each remember block sits in its own replace group with a distinct key, which
                // keeps its slot separate from the neighbouring blocks.
                composer.startReplaceGroup(-531482386)
                val moveChanged = composer.changedInstance(controller)
                // On the first composition this returns Composer.Empty, which forces the reference
                // to be created and stored.
                var onQueueItemMove = composer.rememberedValue()
                if (moveChanged || onQueueItemMove === Composer.Empty) {
                    // This method reference is passed on below as a callback taking two Int
                    // arguments.
                    onQueueItemMove = controller::moveQueueItem
                    composer.updateRememberedValue(onQueueItemMove)
                }
                composer.endReplaceGroup()

                composer.startReplaceGroup(-531480464)
                val removeChanged = composer.changedInstance(controller)
                var onQueueItemRemove = composer.rememberedValue()
                if (removeChanged || onQueueItemRemove === Composer.Empty) {
                    onQueueItemRemove = controller::removeQueueItem
                    composer.updateRememberedValue(onQueueItemRemove)
                }
                composer.endReplaceGroup()

                composer.startReplaceGroup(-531478338)
                val playChanged = composer.changedInstance(controller)
                var onPlayQueueItem = composer.rememberedValue()
                if (playChanged || onPlayQueueItem === Composer.Empty) {
                    // This is a lambda rather than a method reference. It wraps playQueueItem with
                    // the single Int index that QueueSheetContent supplies.
                    onPlayQueueItem = { index: Int -> controller.playQueueItem(index) }
                    composer.updateRememberedValue(onPlayQueueItem)
                }
                composer.endReplaceGroup()

                composer.startReplaceGroup(-531474957)
                val clearChanged = composer.changedInstance(controller)
                var onClearUpcoming = composer.rememberedValue()
                if (clearChanged || onClearUpcoming === Composer.Empty) {
                    onClearUpcoming = controller::clearUpcomingQueue
                    composer.updateRememberedValue(onClearUpcoming)
                }
                composer.endReplaceGroup()

                composer.startReplaceGroup(-531472593)
                val playbackChanged = composer.changedInstance(controller)
                var onTogglePlayback = composer.rememberedValue()
                if (playbackChanged || onTogglePlayback === Composer.Empty) {
                    onTogglePlayback = controller::togglePlayback
                    composer.updateRememberedValue(onTogglePlayback)
                }
                composer.endReplaceGroup()

                composer.startReplaceGroup(-531470418)
                val shuffleChanged = composer.changedInstance(controller)
                var onToggleShuffle = composer.rememberedValue()
                if (shuffleChanged || onToggleShuffle === Composer.Empty) {
                    onToggleShuffle = controller::toggleShuffle
                    composer.updateRememberedValue(onToggleShuffle)
                }
                composer.endReplaceGroup()

                // The sleep-timer callback is keyed on both visibility states, because it writes
                // to both of them.
                composer.startReplaceGroup(-531468219)
                val queueVisible = isQueueVisibleDelegate as MutableState<Boolean>
                val sleepTimerVisible = isSleepTimerVisibleDelegate as MutableState<Boolean>
                // `or` is Kotlin's non-short-circuit Boolean operator, so both changed calls
                // always run. With ||, the second call would be skipped whenever the first
                // returned true, and the slot layout would differ between compositions.
                val sleepKeysChanged = composer.changed(queueVisible) or composer.changed(sleepTimerVisible)
                var onSleepTimerClick = composer.rememberedValue()
                if (sleepKeysChanged || onSleepTimerClick === Composer.Empty) {
                    // The tap first hides the queue, then shows the timer. Both writes happen in
                    // one event handler, so afterwards the queue flag is false and the timer flag
                    // is true.
                    onSleepTimerClick = {
                        queueVisible.value = false
                        sleepTimerVisible.value = true
                    }
                    composer.updateRememberedValue(onSleepTimerClick)
                }
                composer.endReplaceGroup()

                val playerConfig = config as PlayerConfig
                // The timer counts as active when a countdown is running (remaining milliseconds
                // is non-null) or when it is set to stop at the end of the track. For example,
                // remaining = null with endOfTrack = true still gives true, and only null with
                // false gives false.
                val sleepTimerActive = snapshotState.value.sleepTimerRemainingMs != null ||
                    snapshotState.value.sleepTimerEndOfTrack
                // Besides the callbacks, the sheet receives the queue list state owned by the
                // caller, so the scroll position survives recomposition of this body.
                QueueSheetContent(
                    modifier,
                    snapshot,
                    queueListState as LazyListState,
                    onQueueItemMove as (Int, Int) -> Unit,
                    onQueueItemRemove as (Int) -> Unit,
                    onPlayQueueItem as (Int) -> Unit,
                    onClearUpcoming as () -> Unit,
                    onTogglePlayback as () -> Unit,
                    onToggleShuffle as () -> Unit,
                    onSleepTimerClick as () -> Unit,
                    playerConfig.sleepTimerEnabled,
                    sleepTimerActive,
                    composer,
                    6,
                )
            }
            1 -> {
                // Same skip rule as branch 0.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // This branch builds a column layout node by hand. Its measure policy stacks
                // children from the top down and aligns them to the start edge. The node also
                // carries the current composition locals and key hash.
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val compositeKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = materializeModifier(composer, Modifier)
                // startReusableNode opens a node group. On first insertion a new ComposeUiNode is
                // created; otherwise the existing node is reused. The endNode call at the end of
                // this branch closes the group, so everything emitted in between becomes a child
                // of this column.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(ComposeUiNode.Constructor)
                } else {
                    composer.useNode()
                }
                val updater = Updater<ComposeUiNode>(composer)
                updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                // The composite key hash is written only when the node is new or the stored hash
                // differs, which avoids a node update on every recomposition.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                }
                // The modifier is set last, after the measure policy and locals, using the plain
                // Modifier materialized with the current composer.
                updater.set(materialized, ComposeUiNode.SetModifier)

                // In this branch queueListState holds the ContentSection to render. The remaining
                // fields carry the rail callbacks, the optional ad placement and the theme tokens.
                val section = queueListState as ContentSection
                val sectionType = section.sectionType
                // The section type chooses the card: exactly "message" gives the announcement
                // card, exactly "banner" gives the banner, and any other value gives the content
                // rail. The comparison is case-sensitive, so "Banner" also falls through to the
                // rail.
                if (sectionType == "message") {
                    composer.startReplaceGroup(-845837060)
                    val title = section.title
                    // A blank title (empty or whitespace only) is replaced by the localized
                    // default from tx. For example, a title of "  " shows the fallback text.
                    val cardTitle = if (title.isBlank()) {
                        tx("home.aaa197", "\u067e\u06cc\u0627\u0645 \u0627\u0645\u0631\u0648\u0632")
                    } else {
                        title
                    }
                    AnnouncementCard(
                        cardTitle,
                        section.message,
                        Modifier.padding(horizontal = ScreenHorizontalPadding),
                        composer,
                        384,
                    )
                    composer.endReplaceGroup()
                } else if (sectionType == "banner") {
                    composer.startReplaceGroup(-845826101)
                    HomeBanner(section, Modifier.padding(horizontal = ScreenHorizontalPadding), composer, 48)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-845818666)
                    // In this branch the rail callbacks come from playerController,
                    // isQueueVisibleDelegate and isSleepTimerVisibleDelegate. These hold functions
                    // of two, one and zero arguments respectively.
                    ContentRail(
                        section,
                        playerController as Function2<Any?, Any?, Unit>,
                        isQueueVisibleDelegate as Function1<Any?, Unit>,
                        isSleepTimerVisibleDelegate as () -> Unit,
                        composer,
                        0,
                    )
                    composer.endReplaceGroup()
                }

                composer.startReplaceGroup(-845807060)
                // A null snapshotDelegate means there is no ad placement, and nothing is drawn
                // after the section. The replace group is still opened and closed, so the slot
                // structure is the same in both cases.
                val placement = snapshotDelegate as AdPlacement?
                if (placement != null) {
                    // The ad key is the section key prefixed with "home:". For example, key "new"
                    // gives "home:new", so each section key maps to its own ad key.
                    val placementKey = "home:" + section.key
                    val spacing: MusicSaraSpacing = (config as MusicSaraTokens).spacing
                    // The inline ad sits below the section, with the same horizontal padding plus
                    // 20 dp of top padding.
                    tpsle.InlineNetworkAd(
                        placement,
                        placementKey,
                        Modifier.padding(horizontal = ScreenHorizontalPadding).padding(top = 20.dp),
                        null,
                        composer,
                        0,
                        8,
                    )
                }
                composer.endReplaceGroup()
                // Closes the column node opened by startReusableNode. Every group opened above
                // must already be closed when this call runs.
                composer.endNode()
            }
            2 -> {
                // Same skip rule as branch 0.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // Bottom padding is the LocalBottomChromeInset value plus 8 dp. For example, an
                // inset of 56 dp gives 64 dp, so the last row can scroll clear of the bottom
                // chrome.
                val contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = composer.consume(LocalBottomChromeInset) + 8.dp,
                )
                val verticalArrangement = Arrangement.spacedBy(10.dp)
                // The content lambda is rebuilt only when the visibility state, view model,
                // playlist list or click callback changes. The list and view model are compared by
                // identity through changedInstance, so a new list instance rebuilds the content
                // even if its elements are equal.
                composer.startReplaceGroup(278010800)
                val visibleState = isQueueVisibleDelegate as MutableState<*>
                val viewModel = playerController as MyPlaylistsViewModel
                val contentKeysChanged = composer.changed(visibleState) or
                    composer.changedInstance(viewModel) or
                    composer.changedInstance(snapshotDelegate as List<*>) or
                    composer.changed(config as Function1<*, *>)
                var content = composer.rememberedValue()
                if (contentKeysChanged || content === Composer.Empty) {
                    val playlists = snapshotDelegate as List<*>
                    val onPlaylistClick = config as Function1<*, *>
                    val selectedState = isSleepTimerVisibleDelegate as MutableState<*>
                    // The lambda defers to myPlaylistsItems, which adds the rows to the
                    // LazyListScope each time the lazy list evaluates its content.
                    content = { listScope: LazyListScope ->
                        listScope.myPlaylistsItems(playlists, visibleState, viewModel, onPlaylistClick, selectedState)
                    }
                    composer.updateRememberedValue(content)
                }
                composer.endReplaceGroup()
                // queueListState is the scroll state in this branch, so the caller owns the scroll
                // position.
                LazyColumn(
                    Modifier.fillMaxSize(),
                    queueListState as LazyListState,
                    contentPadding,
                    verticalArrangement,
                    null,
                    null,
                    false,
                    content as LazyListScope.() -> Unit,
                    composer,
                    24582,
                    232,
                )
            }
            3 -> {
                // Same skip rule as branch 0.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // queueListState carries the UserSession, and the login flag alone decides which
                // of the two cards is shown.
                val session = queueListState as UserSession
                if (session.isLoggedIn) {
                    composer.startReplaceGroup(1322012148)
                    val displayName = session.displayName
                    // A blank display name falls back to the localized default, whose text
                    // contains an {app_name} placeholder.
                    val name = if (displayName.isBlank()) {
                        tx("profile.47cd3a", "\u06a9\u0627\u0631\u0628\u0631 {app_name}")
                    } else {
                        displayName
                    }
                    // The VIP, subscriber and remaining-day values are read from the
                    // ProfileUiState held in isQueueVisibleDelegate. Reading .value subscribes
                    // this card to that state.
                    val uiState = isQueueVisibleDelegate as MutableState<ProfileUiState>
                    val vipEnabled = uiState.value.vipEnabled
                    val isSubscriber = uiState.value.isSubscriber
                    val remainingDays = uiState.value.remainingDays
                    // The two trailing callbacks come from playerController and
                    // isSleepTimerVisibleDelegate, which hold zero-argument functions in this
                    // branch.
                    LoggedInProfileCard(
                        name,
                        session.avatarUrl,
                        session.email,
                        vipEnabled,
                        isSubscriber,
                        remainingDays,
                        playerController as () -> Unit,
                        isSleepTimerVisibleDelegate as () -> Unit,
                        composer,
                        0,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1322559639)
                    // For guests, the card receives the two callbacks stored in snapshotDelegate
                    // and config instead.
                    GuestProfileCard(snapshotDelegate as () -> Unit, config as () -> Unit, composer, 0)
                    composer.endReplaceGroup()
                }
            }
            4 -> {
                // This body uses the receiver, which Compose passes in as the inner PaddingValues.
                val innerPadding = receiver as PaddingValues
                var dirty = changed
                // Bits 1 and 2 of changed (mask 6) describe the receiver. When they are 0, the
                // caller gave no information, so the body asks the composer itself and records 4
                // if the padding changed or 2 if it did not.
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(innerPadding)) 4 else 2)
                }
                // The body is skipped only when the receiver is known to be unchanged and bit 4 is
                // set. For example, changed = 16 with the same padding gives dirty = 18, which
                // skips. New padding gives dirty = 20, and 20 and 0x13 = 16, not 18, so the body
                // runs.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // The list fills the screen and paints the app background from getAppBackground
                // behind all items.
                val modifier = Modifier.fillMaxSize().background(getAppBackground(composer), RectangleShape)
                // Only the top of innerPadding is used: it becomes the top inset plus 12 dp (for
                // example, 64 dp gives 76 dp). The bottom is 28 dp plus the bottom chrome inset.
                val contentPadding = PaddingValues(
                    start = 20.dp,
                    top = innerPadding.calculateTopPadding() + 12.dp,
                    end = 20.dp,
                    bottom = 28.dp + composer.consume(LocalBottomChromeInset),
                )
                val verticalArrangement = Arrangement.spacedBy(18.dp)
                // The content lambda is keyed on the two delegate states and the snapshotDelegate
                // state, compared with changed, and on the view model and Context, compared by
                // identity.
                composer.startReplaceGroup(928158737)
                val viewModel = queueListState as ProfileSettingsViewModel
                val contentKeysChanged = composer.changed(isQueueVisibleDelegate as MutableState<*>) or
                    composer.changed(isSleepTimerVisibleDelegate as MutableState<*>) or
                    composer.changedInstance(viewModel) or
                    composer.changedInstance(playerController as Context) or
                    composer.changed(snapshotDelegate as MutableState<*>)
                var content = composer.rememberedValue()
                if (contentKeysChanged || content === Composer.Empty) {
                    val context = playerController as Context
                    val settingsState = isSleepTimerVisibleDelegate as MutableState<*>
                    val dialogState = isQueueVisibleDelegate as MutableState<*>
                    val targetState = config as MutableState<*>
                    val messageState = snapshotDelegate as MutableState<*>
                    // profileSettingsSectionList receives, in order: isSleepTimerVisibleDelegate,
                    // isQueueVisibleDelegate, the view model, the Context, config and
                    // snapshotDelegate. Swapping two of the MutableState arguments would still
                    // compile, because they share a type.
                    content = { listScope: LazyListScope ->
                        listScope.profileSettingsSectionList(
                            settingsState,
                            dialogState,
                            viewModel,
                            context,
                            targetState,
                            messageState,
                        )
                    }
                    composer.updateRememberedValue(content)
                }
                composer.endReplaceGroup()
                // Unlike the playlist list, this call passes no caller-owned LazyListState.
                LazyColumn(
                    modifier,
                    null,
                    contentPadding,
                    verticalArrangement,
                    null,
                    null,
                    false,
                    content as LazyListScope.() -> Unit,
                    composer,
                    24576,
                    234,
                )
            }
            5 -> {
                // Same skip rule as branch 0.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val target = queueListState as QualityTarget
                // Both download targets share the download icon and the download message. Both
                // playback targets get the GraphicEq icon and the playback message.
                val isDownload = target == QualityTarget.WifiDownload || target == QualityTarget.MobileDownload
                val qualityIcon: ImageVector
                if (isDownload) {
                    qualityIcon = tpslbi.getDownload()
                } else {
                    // The GraphicEq vector is built the first time it is needed and stored in
                    // graphicEqIcon. Later compositions reuse that ImageVector instead of
                    // rebuilding the path.
                    var graphicEq = graphicEqIcon
                    if (graphicEq == null) {
                        val builder = ImageVector.Builder(
                            name = "Rounded.GraphicEq",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 24.0f,
                            viewportHeight = 24.0f,
                            autoMirror = false,
                        )
                        // The path draws five rounded vertical bars centred at x = 4, 8, 12, 16
                        // and 20 in the 24 by 24 viewport. The middle bar spans y 2 to 22, the
                        // bars at 8 and 16 span 6 to 18, and the outer two span 10 to 14. Each bar
                        // is its own closed subpath.
                        val path = PathBuilder()
                        path.moveTo(8.0f, 18.0f)
                        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.lineTo(9.0f, 7.0f)
                        path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                        path.verticalLineToRelative(10.0f)
                        path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.close()
                        path.moveTo(12.0f, 22.0f)
                        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.lineTo(13.0f, 3.0f)
                        path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                        path.verticalLineToRelative(18.0f)
                        path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.close()
                        path.moveTo(4.0f, 14.0f)
                        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                        path.verticalLineToRelative(2.0f)
                        path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.close()
                        path.moveTo(16.0f, 18.0f)
                        path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        path.lineTo(17.0f, 7.0f)
                        path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                        path.verticalLineToRelative(10.0f)
                        path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.close()
                        path.moveTo(19.0f, 11.0f)
                        path.verticalLineToRelative(2.0f)
                        path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                        path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                        path.close()
                        // The path is filled solid black with the NonZero rule, so each bar is
                        // painted as a separate solid shape.
                        builder.addPath(
                            pathData = path.nodes,
                            pathFillType = PathFillType.NonZero,
                            fill = SolidColor(Color.Black),
                        )
                        // The vector is cached only after build returns, so a partly built vector
                        // is never stored.
                        graphicEq = builder.build()
                        graphicEqIcon = graphicEq
                    }
                    qualityIcon = graphicEq
                }
                // This is an exhaustive when over the four targets. A new QualityTarget value
                // needs a title here and a settings field below before this compiles.
                val title = when (target) {
                    QualityTarget.WifiPlayback -> tx(
                        "profile.64fa49",
                        "\u06a9\u06cc\u0641\u06cc\u062a \u067e\u062e\u0634 \u0628\u0627 Wi-Fi",
                    )
                    QualityTarget.MobilePlayback -> tx(
                        "profile.1f47b6",
                        "\u06a9\u06cc\u0641\u06cc\u062a \u067e\u062e\u0634 \u0628\u0627 \u062f\u0627\u062f\u0647 \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647",
                    )
                    QualityTarget.WifiDownload -> tx(
                        "profile.e7f52c",
                        "\u06a9\u06cc\u0641\u06cc\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0627 Wi-Fi",
                    )
                    QualityTarget.MobileDownload -> tx(
                        "profile.bb1a7e",
                        "\u06a9\u06cc\u0641\u06cc\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0627 \u062f\u0627\u062f\u0647 \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647",
                    )
                }
                // The message depends only on whether the target is a download or playback target,
                // not on Wi-Fi versus mobile.
                val message = if (isDownload) {
                    tx(
                        "profile.dbdf22",
                        "\u0627\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a \u0628\u0631\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f\u0647\u0627\u06cc \u0628\u0639\u062f\u06cc \u0631\u0648\u06cc \u0647\u0645\u06cc\u0646 \u0646\u0648\u0639 \u0627\u062a\u0635\u0627\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f.",
                    )
                } else {
                    tx(
                        "profile.d156d4",
                        "\u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0645\u0627 \u0628\u0631\u0627\u06cc \u0634\u0631\u0648\u0639 \u067e\u062e\u0634\u200c\u0647\u0627\u06cc \u0628\u0639\u062f\u06cc \u0631\u0648\u06cc \u0647\u0645\u06cc\u0646 \u0646\u0648\u0639 \u0627\u062a\u0635\u0627\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f.",
                    )
                }
                val settingsState = isSleepTimerVisibleDelegate as MutableState<AppSettings>
                // The current choice is read from the AppSettings field that matches the target;
                // for example, MobileDownload reads mobileDownloadQuality. It is then passed to
                // OptionSheet as the selected option.
                val selectedQuality: PlaybackQualityOption = when (target) {
                    QualityTarget.WifiPlayback -> settingsState.value.wifiPlaybackQuality
                    QualityTarget.MobilePlayback -> settingsState.value.mobilePlaybackQuality
                    QualityTarget.WifiDownload -> settingsState.value.wifiDownloadQuality
                    QualityTarget.MobileDownload -> settingsState.value.mobileDownloadQuality
                }

                // The label and description extractors capture nothing, so they are remembered
                // without keys and created only on the first composition.
                composer.startReplaceGroup(928381203)
                var optionLabel = composer.rememberedValue()
                if (optionLabel === Composer.Empty) {
                    optionLabel = { option: PlaybackQualityOption -> option.label }
                    composer.updateRememberedValue(optionLabel)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(928382873)
                var optionDescription = composer.rememberedValue()
                if (optionDescription === Composer.Empty) {
                    optionDescription = { option: PlaybackQualityOption -> option.description }
                    composer.updateRememberedValue(optionDescription)
                }
                composer.endReplaceGroup()

                // The composable singleton lambda-3 from the profile settings screen is passed
                // unchanged as the sheet's header argument.
                val listHeader = `ComposableSingletons$ProfileSettingsScreenKt`.`lambda-3`
                composer.startReplaceGroup(928388057)
                val sheetViewModel = playerController as ProfileSettingsViewModel
                val sheetScope = config as CoroutineScope
                val optionsExpanded = isQueueVisibleDelegate as MutableState<Boolean>
                // onSelect captures all five of these values, so it is rebuilt whenever any of
                // them changes.
                val selectKeysChanged = composer.changed(target) or
                    composer.changedInstance(sheetViewModel) or
                    composer.changed(snapshotDelegate as SheetState) or
                    composer.changedInstance(sheetScope) or
                    composer.changed(optionsExpanded)
                var onSelect = composer.rememberedValue()
                if (selectKeysChanged || onSelect === Composer.Empty) {
                    val sheetState = snapshotDelegate as SheetState
                    // Choosing an option first stores the quality through updateQuality, outside
                    // any coroutine. It then launches a coroutine that hides the sheet, and clears
                    // the expanded flag only after the suspending hide() returns. The trailing
                    // Unit keeps the Job returned by launch out of the callback's result.
                    onSelect = { quality: PlaybackQualityOption ->
                        sheetViewModel.updateQuality(target, quality)
                        sheetScope.launch {
                            sheetState.hide()
                            optionsExpanded.value = false
                        }
                        Unit
                    }
                    composer.updateRememberedValue(onSelect)
                }
                composer.endReplaceGroup()
                // The list of choices is always the shared PlaybackQualityOptions, whatever the
                // target.
                OptionSheet(
                    qualityIcon,
                    title,
                    message,
                    PlaybackQualityOptions,
                    selectedQuality,
                    optionLabel as (PlaybackQualityOption) -> String,
                    optionDescription as (PlaybackQualityOption) -> String,
                    listHeader,
                    onSelect as (PlaybackQualityOption) -> Unit,
                    composer,
                    14352384,
                )
            }
            else -> {
                // The receiver is the current route. Its change bits are derived the same way as
                // the padding bits in branch 4.
                val route = receiver as String
                var dirty = changed
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(route)) 4 else 2)
                }
                // The body skips when the route is known to be unchanged and bit 4 is set. For
                // example, dirty = 18 skips and dirty = 20 runs.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                // A route without a top bar configuration makes this body emit nothing.
                val topBarConfig = topBarConfigForRoute(route)
                if (topBarConfig != null) {
                    // Each route has its own alpha in the shared SnapshotStateMap, and a route
                    // with no entry gets 0f. Reading the map here subscribes the bar to changes in
                    // the map.
                    val utilityAlpha = (queueListState as SnapshotStateMap<String, Float>)[route] ?: 0f

                    composer.startReplaceGroup(2027181076)
                    val navController = playerController as NavHostController
                    val navChanged = composer.changedInstance(navController)
                    var onMessagesClick = composer.rememberedValue()
                    if (navChanged || onMessagesClick === Composer.Empty) {
                        // The messages action pops the navigation back stack. The trailing Unit
                        // makes the lambda return Unit instead of popBackStack's Boolean.
                        onMessagesClick = {
                            navController.popBackStack()
                            Unit
                        }
                        composer.updateRememberedValue(onMessagesClick)
                    }
                    composer.endReplaceGroup()

                    composer.startReplaceGroup(2027183902)
                    val currentCollectionTab = isQueueVisibleDelegate as MutableIntState
                    val tabChanged = composer.changed(currentCollectionTab)
                    var onProfileClick = composer.rememberedValue()
                    if (tabChanged || onProfileClick === Composer.Empty) {
                        // The profile action only resets the collection tab index held in
                        // isQueueVisibleDelegate to 0.
                        onProfileClick = { currentCollectionTab.intValue = 0 }
                        composer.updateRememberedValue(onProfileClick)
                    }
                    composer.endReplaceGroup()

                    // The unread count is read from the IntState stored in config, so the bar
                    // recomposes when the count changes.
                    val unreadNotifications = (config as MutableIntState).intValue

                    composer.startReplaceGroup(2027187889)
                    val scope = isSleepTimerVisibleDelegate as CoroutineScope
                    val drawerState = snapshotDelegate as DrawerState
                    val menuKeysChanged = composer.changedInstance(scope) or composer.changed(drawerState)
                    var onMenuClick = composer.rememberedValue()
                    if (menuKeysChanged || onMenuClick === Composer.Empty) {
                        // drawerState.open() suspends, so it runs in a coroutine launched from the
                        // captured scope. The lambda returns Unit instead of the Job.
                        onMenuClick = {
                            scope.launch { drawerState.open() }
                            Unit
                        }
                        composer.updateRememberedValue(onMenuClick)
                    }
                    composer.endReplaceGroup()

                    // The last argument forwards the route's change bits. Shifting dirty left by 3
                    // moves bits 1 and 2 into bits 4 to 6, the positions for RootTopAppBar's
                    // second parameter, which is route. For example, dirty = 20 gives 160, and 160
                    // and 0x70 = 32.
                    RootTopAppBar(
                        topBarConfig,
                        route,
                        utilityAlpha,
                        onMessagesClick as () -> Unit,
                        onProfileClick as () -> Unit,
                        unreadNotifications,
                        onMenuClick as () -> Unit,
                        composer,
                        (dirty shl 3) and 0x70,
                    )
                }
            }
        }
    }
}
