package app.sydabex.com.feature.blog

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Discount
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Repeat
import androidx.compose.material.icons.rounded.RepeatOne
import androidx.compose.material.icons.rounded.Shuffle
import androidx.compose.material.icons.rounded.SkipNext
import androidx.compose.material.icons.rounded.SkipPrevious
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.HomeConfig
import app.sydabex.com.core.model.HomeFeed
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.artistsarchive.ArtistsArchiveGrid
import app.sydabex.com.feature.artistsarchive.ArtistsArchiveUiState
import app.sydabex.com.feature.collection.PlayerGhostButton
import app.sydabex.com.feature.collection.PlayerIconButton
import app.sydabex.com.feature.collection.SimpleTopBar
import app.sydabex.com.feature.collection.typeLabel
import app.sydabex.com.feature.home.HeroCarousel
import app.sydabex.com.feature.profile.CouponSection
import app.sydabex.com.feature.profile.SubscriptionPurchaseUiState
import app.sydabex.com.feature.profile.PurchaseSectionCard
import app.sydabex.com.feature.profile.SubscriptionPurchaseViewModel
import app.sydabex.com.feature.video.VideoPlayerScreenLambda32
import app.sydabex.com.ui.components.GlobalBottomSheetAlertConfig
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.components.SheetActionButton
import app.sydabex.com.ui.components.SheetActionItem
import app.sydabex.com.ui.navigation.AppDrawerContent
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.ArtworkPalette
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt
import java.util.Locale

/**
 * Holds nine composable bodies behind one three-argument function; classId picks the body and the
 * three stored values are cast to what that body expects. A value of the wrong type fails with
 * ClassCastException when the body runs, not when the object is built.
 */
class BlogScreen12 : Function3<Any?, Any?, Any?, Any> {
    val classId: Int
    val stateDelegate: Any
    val listState: Any
    val onPostClick: Any

    /**
     * Always builds body 7. The view model goes into listState and the two states into
     * stateDelegate and onPostClick, so the field names do not describe what body 7 reads.
     */
    constructor(state: MutableState<*>, model: SubscriptionPurchaseViewModel, state1: MutableState<*>) {
        classId = 7
        stateDelegate = state
        listState = model
        onPostClick = state1
    }

    /**
     * Same three fields as the constructor below, with a different parameter order. primary always
     * lands in listState and callback always lands in onPostClick.
     */
    constructor(primary: Any, id: Int, state: Any, callback: Any) {
        classId = id
        listState = primary
        stateDelegate = state
        onPostClick = callback
    }

    constructor(primary: Any, callback: Any, state: MutableState<*>, id: Int) {
        classId = id
        listState = primary
        onPostClick = callback
        stateDelegate = state
    }

    /**
     * The three arguments are the receiver scope, the Composer and the changed bit mask, in that
     * order. Every body returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val callbackArg = onPostClick
        val primaryArg = listState
        val stateArg = stateDelegate
        val content: @Composable (Any?) -> Unit = { receiver ->
            when (classId) {
                0 -> {
                    val state = stateArg as State<*>
                    val function = callbackArg as Function1<*, *>
                    // The item lambda is rebuilt when the state or the callback object changes.
                    // Otherwise the stored lambda is reused, which keeps LazyColumn from seeing a
                    // new content function.
                    val listContent = remember(state, function) { VideoPlayerScreenLambda32(state, function) }
                    // The padding passed last is 24dp plus LocalBottomChromeInset. With a 56dp
                    // inset it is 80dp, so the last rows can scroll clear of the bottom chrome.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = primaryArg as LazyListState,
                        contentPadding = PaddingValues(top = 84.dp, bottom = 24.dp + LocalBottomChromeInset.current),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) { listContent(this) }
                }
                1 -> {
                    val state = primaryArg as ArtistsArchiveUiState
                    // An empty item list shows a LazyColumn placeholder instead of the grid. The
                    // two branches use different group keys, so switching between them replaces
                    // the subtree instead of reusing nodes.
                    if (state.items.isEmpty()) {
                        // Keyed on the ArtistsArchiveUiState instance, so a new state object
                        // rebuilds the placeholder content even when its items are equal.
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            item { BlogArticleLambda1(state, 1).invoke(this, currentComposer, 0) }
                        }
                    } else {
                        // The grid receives isLoadingMore directly from the state. Only the
                        // non-empty case reaches this branch.
                        ArtistsArchiveGrid(state.items, stateArg as LazyGridState, state.isLoadingMore, callbackArg as Function1<*, *>)
                    }
                }
                2 -> {
                    val detail = primaryArg as CollectionDetail
                    // A blank title, including whitespace only, falls back to the label derived
                    // from the detail's type.
                    val title = if (detail.title.isBlank()) typeLabel(detail) else detail.title
                    SimpleTopBar(title, stateArg as ArtworkPalette, callbackArg as () -> Unit)
                }
                3 -> {
                    val palette = callbackArg as ArtworkPalette
                    val state = stateArg as State<*>
                    // The row fills the width, applies IME insets and then 2dp of padding on one
                    // side.
                    Row(
                        modifier = Modifier.fillMaxWidth().imePadding().padding(top = 2.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        PlayerGhostButton(primaryArg as () -> Unit, palette.textPrimary) {
                            Icon(Icons.Rounded.KeyboardArrowDown, contentDescription = null, tint = palette.textPrimary)
                        }
                        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                            val snapshot = state.value as PlayerSnapshot
                            Text(
                                text = playingFromLabel(snapshot),
                                color = palette.textSecondary,
                                fontWeight = FontWeight.Medium,
                                style = MaterialTheme.typography.labelSmall,
                            )
                            Text(
                                text = playingFromTitle(snapshot),
                                color = palette.textPrimary,
                                maxLines = 1,
                                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.titleSmall,
                            )
                        }
                        // The 42dp spacer closes the row after the centred column.
                        Spacer(Modifier.size(42.dp))
                    }
                }
                4 -> PlayerControls(primaryArg as PlayerController, stateArg as State<*>, callbackArg as ArtworkPalette)
                // The peek style applies only when sliderStyle is exactly "peek". The comparison
                // is case-sensitive and any other value, including empty, turns it off.
                5 -> HeroCarousel(
                    (primaryArg as HomeFeed).featured,
                    (stateArg as HomeConfig).sliderStyle == "peek",
                    callbackArg as Function2<*, *, *>,
                )
                6 -> {
                    val state = stateArg as MutableState<Boolean>
                    val first = primaryArg as () -> Unit
                    val second = callbackArg as () -> Unit
                    // The wrapper is rebuilt only when the function changes. The MutableState is
                    // captured when the wrapper is built and is not a key.
                    DropdownMenuItem(
                        text = { Text(tx("playlists.12d402", "ویرایش پلی\u200cلیست")) },
                        onClick = remember(first) { { state.value = false; first() } },
                    )
                    // Same rule as the first item. The second action is keyed on its own function
                    // and shares the same state.
                    DropdownMenuItem(
                        text = { Text(tx("playlists.52a3f2", "حذف پلی\u200cلیست")) },
                        onClick = remember(second) { { state.value = false; second() } },
                    )
                }
                7 -> {
                    val state = stateArg as MutableState<Boolean>
                    // Remembered with no key, so the toggle lambda is built once and keeps the
                    // first MutableState it saw.
                    val toggle = remember { { state.value = !state.value } }
                    // The card's expanded flag comes from the same state that the remembered
                    // lambda acts on.
                    PurchaseSectionCard(
                        title = tx("vip.53b33d", "کد تخفیف"),
                        icon = Icons.Rounded.Discount,
                        highlighted = state.value,
                        onAction = toggle,
                    ) {
                        CouponSection(primaryArg as SubscriptionPurchaseViewModel, callbackArg as State<SubscriptionPurchaseUiState>)()
                    }
                }
                8 -> AlertSheetBody(primaryArg as GlobalBottomSheetAlertConfig, stateArg as List<*>, callbackArg as GlobalBottomSheetAlertState)
                else -> {
                    val access = (stateArg as State<*>).value as AccessState
                    // Before AccessState is ready, subscriber status comes from the session. Once
                    // it is ready, the resolved value is used.
                    val isSubscriber = if (access.isReady) access.isSubscriber else access.session.isSubscriber
                    // The remaining days follow the same readiness rule as the subscriber flag, so
                    // both always come from the same source.
                    val remainingDays = if (access.isReady) access.subscription.remainingDays else access.session.subscriptionDaysRemain
                    AppDrawerContent(
                        access.session,
                        access.config.social,
                        access.config.drawerMenu,
                        access.config.blog.drawerVisible,
                        access.config.playlists.followEnabled,
                        access.config.activeVip,
                        isSubscriber,
                        remainingDays,
                        primaryArg as String,
                        callbackArg as (String) -> Unit,
                    )
                }
            }
        }
        // A composable lambda with one parameter runs as (Any?, Composer, Int); the receiver scope
        // goes in as that parameter.
        ((content as Any) as (Any?, Composer, Int) -> Any?).invoke(scope, composerArg as Composer, (changedArg as Number).toInt())
        return Unit
    }
}

/**
 * While an ad is playing, the header label ignores the source type entirely and shows the ad
 * text. Lower-casing with Locale.ROOT makes the match independent of the device locale and of
 * case, so "PlayList" matches "playlist"; any other source type, including an empty one, is
 * labelled PLAYING FROM SINGLE.
 */
private fun playingFromLabel(snapshot: PlayerSnapshot): String {
    if (snapshot.currentAd != null) return tx("player.ec52f9", "تبلیغ")
    return when (snapshot.sourceType.lowercase(Locale.ROOT)) {
        "playlist" -> "PLAYING FROM PLAYLIST"
        "album" -> "PLAYING FROM ALBUM"
        "collection" -> "PLAYING FROM COLLECTION"
        else -> "PLAYING FROM SINGLE"
    }
}

/**
 * The second line follows the same ad rule as the label above, so during an ad both lines
 * describe the ad. "Single" and "SINGLE" both count as a single; only a blank source title falls
 * back to a per-type text, and a non-blank title is shown as is, whatever the type.
 */
private fun playingFromTitle(snapshot: PlayerSnapshot): String {
    if (snapshot.currentAd != null) return tx("player.8c8f2b", "پخش در حال ادامه پس از تبلیغ")
    if (snapshot.sourceType.equals("single", ignoreCase = true)) return tx("player.e7a923", "تک آهنگ")
    return snapshot.sourceTitle.ifBlank {
        when {
            snapshot.sourceType.equals("album", ignoreCase = true) -> tx("player.b9699f", "آلبوم")
            snapshot.sourceType.equals("playlist", ignoreCase = true) -> tx("player.42c80e", "پلی\u200cلیست")
            snapshot.sourceType.equals("collection", ignoreCase = true) -> tx("player.f7bdd7", "مجموعه")
            else -> tx("player.2df577", "در حال پخش")
        }
    }
}

/**
 * The player's transport row. The controls are emitted in this order: shuffle, skip next,
 * play/pause, skip previous, repeat; each click handler is remembered against the controller
 * instance.
 */
@Composable
private fun PlayerControls(controller: PlayerController, state: State<*>, palette: ArtworkPalette) {
    val snapshot = state.value as PlayerSnapshot
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Shuffle is tinted accentStrong while enabled and textPrimary otherwise.
        val shuffleTint = if (snapshot.shuffleEnabled) palette.accentStrong else palette.textPrimary
        PlayerIconButton(remember(controller) { controller::toggleShuffle }, shuffleTint) {
            Icon(Icons.Rounded.Shuffle, contentDescription = null, tint = shuffleTint)
        }
        PlayerIconButton(remember(controller) { controller::skipNext }, palette.textPrimary) {
            Icon(Icons.Rounded.SkipNext, contentDescription = null, tint = palette.textPrimary)
        }
        // Remembered with no key, so the same interaction source lives as long as this slot.
        // Pressed tracking then survives recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        val pressed by interactionSource.collectIsPressedAsState()
        // Pressing scales the play button to 0.9 and releasing returns it to 1.0. The spring uses
        // damping 0.5 and stiffness 1500.
        val scale by animateFloatAsState(
            targetValue = if (pressed) 0.9f else 1.0f,
            animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
            label = "player-play-pause-scale",
        )
        // Modifier order matters here. Size 64dp, then the scale layer, then a circular clip, then
        // the white fill, so the fill is circular and scales with the press. Clickable comes
        // after the clip and shares the interaction source, so the press scale and the indication
        // react to the same touches.
        Box(
            modifier = Modifier
                .size(64.dp)
                .graphicsLayer { scaleX = scale; scaleY = scale }
                .clip(CircleShape)
                .background(Color.White, RectangleShape)
                .clickable(interactionSource = interactionSource, indication = androidx.compose.foundation.LocalIndication.current, onClick = remember(controller) { controller::togglePlayback }),
            contentAlignment = Alignment.Center,
        ) {
            // AnimatedContent is keyed on isPlaying alone, so the icon animates only when the
            // playback flag flips.
            AnimatedContent(
                targetState = snapshot.isPlaying,
                transitionSpec = { (fadeIn() + scaleIn(initialScale = 0.8f)) togetherWith fadeOut() },
                label = "player-play-pause-icon",
            ) { playing ->
                Icon(if (playing) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, contentDescription = null, tint = Color.Black)
            }
        }
        PlayerIconButton(remember(controller) { controller::skipPrevious }, palette.textPrimary) {
            Icon(Icons.Rounded.SkipPrevious, contentDescription = null, tint = palette.textPrimary)
        }
        // Any repeatMode other than 0 tints the repeat button with accentStrong.
        val repeatTint = if (snapshot.repeatMode != 0) palette.accentStrong else palette.textPrimary
        PlayerIconButton(remember(controller) { controller::cycleRepeatMode }, repeatTint) {
            Icon(if (snapshot.repeatMode == 1) Icons.Rounded.RepeatOne else Icons.Rounded.Repeat, contentDescription = null, tint = repeatTint)
        }
    }
}

/**
 * The alert sheet's body. Width is capped at 560dp first and then filled, so on wide screens the
 * sheet stops at 560dp. The gradient runs from surfaceAlt at 0.96 alpha to surface at 0.98 alpha
 * to the opaque background; it is drawn before the navigation bar padding, so it also covers the
 * inset area.
 */
@Composable
private fun AlertSheetBody(config: GlobalBottomSheetAlertConfig, rows: List<*>, state: GlobalBottomSheetAlertState) {
    Column(
        modifier = Modifier
            .widthIn(max = 560.dp)
            .fillMaxWidth()
            .background(Brush.verticalGradient(listOf(appSurfaceAlt.copy(alpha = 0.96f), appSurface.copy(alpha = 0.98f), appBackground)))
            .navigationBarsPadding()
            // Content is padded 22dp horizontally and 18dp vertically, and the same 18dp separates
            // the column's children.
            .padding(horizontal = 22.dp, vertical = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        // The icon badge is three nested circles: a 78dp radial glow, a 58dp tinted disc and a
        // 28dp icon. The glow fades from 0.34 to 0.12 alpha of the accent and then to transparent
        // at the edge.
        Box(
            modifier = Modifier.size(78.dp).background(
                Brush.radialGradient(listOf(config.accent.copy(alpha = 0.34f), config.accent.copy(alpha = 0.12f), Color.Transparent)),
                CircleShape,
            ),
            contentAlignment = Alignment.Center,
        ) {
            // The inner disc uses the accent at 0.16 alpha, and the icon itself uses the full
            // accent.
            Box(
                modifier = Modifier.size(58.dp).background(config.accent.copy(alpha = 0.16f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Icon(config.icon, contentDescription = null, modifier = Modifier.size(28.dp), tint = config.accent)
            }
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(config.title, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Text(config.message, color = appMuted, textAlign = TextAlign.Center)
        }
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The rows are lists of SheetActionItem. An empty outer list leaves the actions column
            // empty, and an empty row emits an empty Row node.
            for (row in rows) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    for (item in row as List<*>) {
                        // The hide reference is remembered per item against the sheet state
                        // instance. Every button receives hide as its handler, and each gets
                        // weight 1, so the buttons in a row share its width equally.
                        SheetActionButton(item as SheetActionItem, config.accent, remember(state) { state::hide }, Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
