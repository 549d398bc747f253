/*
 * Routes taps and downloads on content items through the access policy. handleContentClick picks a
 * path by item type, in a fixed order. Artists open a screen directly, videos and plain items are
 * authorized by the repository inside a coroutine, and collections are seeded into a shared cache
 * before navigation. handleContentDownload instead evaluates the policy synchronously from the
 * view model's current state. Both end in performAccessDecision, which either runs the allowed
 * action or sets the global sheet's config for a login or subscription prompt. Seeds for the video
 * and collection pages travel through process-wide caches, and the routes carry only their string
 * keys.
 */
package app.sydabex.com.ui.navigation

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.Article
import androidx.compose.material.icons.rounded.Explore
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.model.PlayerSnapshot
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.player.buildPagePlaybackQueue
import app.sydabex.com.core.policy.AccessAction
import app.sydabex.com.core.policy.AccessDecision
import app.sydabex.com.core.policy.AccessResolution
import app.sydabex.com.core.policy.evaluateAccess
import app.sydabex.com.core.policy.toAccessSubject
import app.sydabex.com.core.text.AppTexts
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.collection.CollectionSeedStore
import app.sydabex.com.feature.video.VideoSeed
import app.sydabex.com.feature.video.VideoSeedStore
import app.sydabex.com.ui.components.GlobalBottomSheetAlertAction
import app.sydabex.com.ui.components.GlobalBottomSheetAlertConfig
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.components.MiniPlayerBar
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.AppPalettes
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appText
import app.sydabex.com.ui.theme.brandPrimary
import app.sydabex.com.ui.theme.ScreenHorizontalPadding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Evaluates the download rule against a snapshot of the current access state and never suspends.
 * On any result other than Allowed or Demo nothing is queued, and a sheet is configured instead.
 */
internal fun handleContentDownload(
    summary: ContentSummary,
    navigationPlayerViewModel: NavigationPlayerViewModel,
    accessPolicyViewModel: AccessPolicyViewModel,
    navController: NavHostController,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
) {
    val action = AccessAction.Download
    // Read once; a policy change after this line does not affect the decision already made.
    val access = accessPolicyViewModel.state.value
    // Downloads are checked as AccessAction.Download, and the free-play count passed is null. A
    // download is queued only when the decision allows it.
    val decision = evaluateAccess(
        access,
        summary.toAccessSubject(),
        action,
        null,
        if (action == AccessAction.Stream) accessPolicyViewModel.state.value.freeSinglePlaysToday else null,
    )
    performAccessDecision(
        decision,
        navController,
        alertState,
        snackbarHostState,
        scope,
        accessPolicyViewModel.authEntryRoute,
    ) {
        // The download is started before its notice is shown, and both happen only inside the
        // allowed branch.
        navigationPlayerViewModel.startDownload(summary)
        showDownloadStartedNotice(summary.title, navController, snackbarHostState, scope)
    }
}

/**
 * Returns without waiting. The video and plain-item paths launch their checks in scope, so
 * playback or navigation happens after this call has ended.
 */
fun handleContentClick(
    summary: ContentSummary,
    queueContext: PlaybackQueueContext = PlaybackQueueContext(),
    navController: NavHostController,
    playerController: PlayerController,
    accessPolicyViewModel: AccessPolicyViewModel,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
) {
    // The order of checks matters. Artists and collections open screens without any access check,
    // and only video and plain items go through evaluateAccess.
    if (summary.type == "artist") {
        val id = summary.id
        // Ids of zero or less are passed as null, so the artist route then relies on the slug
        // alone.
        navigatePushed(navController, Routes.artist(if (id > 0L) id else null, summary.artistSlug), true)
        // Artists never reach the video, collection or playback checks below.
        return
    }
    if (summary.type == "video") {
        // A video with no streams gets a notice before any access check, so no login or
        // subscription sheet appears for it.
        if (summary.videoStreams.isEmpty()) {
            // Launched because the notice is shown by a suspending call, so the click handler
            // returns at once.
            scope.launch { showContentAccessDenied(snackbarHostState) }
            return
        }
        scope.launch {
            // Access is authorized when the coroutine runs, not when the click happened; an
            // allowed stream may use up one of the day's free plays.
            performAccessDecision(
                accessPolicyViewModel.repository.authorizeStream(summary.toAccessSubject()),
                navController,
                alertState,
                snackbarHostState,
                scope,
                accessPolicyViewModel.authEntryRoute,
            ) {
                // The music and any ad pause first; the video page plays the page's videos from
                // the clicked one, as the collection page does with its seed.
                playerController.pauseAll()
                // Example: page items [song, video 7, video 9] and a tap on 9 give videos [7, 9]
                // and index 1. When the page holds no videos, the list is just the tapped item at
                // index 0. If the tapped id is missing from a non-empty list, indexOfFirst gives
                // -1 and the start becomes 0.
                val videos = queueContext.items.filter { it.type == "video" }.ifEmpty { listOf(summary) }
                val seed = VideoSeed(videos, videos.indexOfFirst { it.id == summary.id }.coerceAtLeast(0))
                // The nanoTime suffix gives two taps on the same video different keys, so neither
                // seed overwrites the other.
                val seedKey = "video:${summary.id}:${System.nanoTime()}"
                // The map itself is the lock, so every reader and writer of this cache has to
                // synchronize on the same object.
                synchronized(VideoSeedStore.cache) { VideoSeedStore.cache[seedKey] = seed }
                // Only the id and the seed key go into the route; the seed list itself stays in
                // the cache.
                navigatePushed(navController, Routes.videoPlayer(summary.id, seedKey), true)
            }
        }
        return
    }
    // Checked after the video branch, so an item that is both a video and a collection is treated
    // as a video.
    if (summary.isCollection) {
        val cache = CollectionSeedStore.cache
        val seedKey: String
        // The nanoTime suffix gives every tap its own cache entry, so two opens of the same
        // collection never share or overwrite a seed. The lock covers only the key build and the
        // put.
        synchronized(cache) {
            // A blank type falls back to "collection" in the key only. The route below still
            // carries the raw, possibly blank, type. Example key: "album:42:123456789".
            val type = summary.type.ifBlank { if (summary.isCollection) "collection" else "content" }
            seedKey = "$type:${summary.id}:${System.nanoTime()}"
            cache[seedKey] = summary
        }
        // Type and key are URL-encoded because the key contains colons. For id 42 and type album
        // this gives collection/42?type=album&seedKey=album%3A42%3A123456789. A blank type leaves
        // type= empty.
        val route = "collection/" + summary.id + "?type=" + Uri.encode(summary.type) + "&seedKey=" + Uri.encode(seedKey)
        navigatePushed(navController, route, true)
        return
    }
    // The page's playable items form the queue, starting at the clicked one; an item that cannot
    // be played asks for no decision.
    val queue = buildPagePlaybackQueue(summary, queueContext) ?: return
    // The queue is built before the coroutine, from the page as it was at the tap; only
    // authorization waits.
    scope.launch {
        val decision = accessPolicyViewModel.repository.authorizeStream(summary.toAccessSubject())
        // The same decision object feeds both this dispatch and the play call below, so the limit
        // matches what was authorized.
        performAccessDecision(
            decision,
            navController,
            alertState,
            snackbarHostState,
            scope,
            accessPolicyViewModel.authEntryRoute,
        ) {
            // The decision's preview limit and message go to the player with the queue, so an
            // allowed result can still carry whatever limit the policy set.
            playerController.playCollection(
                queue.title, queue.tracks, queue.startIndex, summary.type,
                previewLimitMs = decision.previewLimitMs, accessMessage = decision.message,
            )
        }
    }
}

/**
 * Has no return value. Its result is either the onAllowed call, made synchronously on the caller's
 * thread, or a new config on alertState. The scope is used only to show snackbars. The auth route
 * is passed in because this function reads no view model.
 */
fun performAccessDecision(
    decision: AccessDecision,
    navController: NavHostController,
    alertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    authEntryRoute: String,
    onAllowed: () -> Unit,
) {
    when (decision.resolution) {
        // PREVIEW runs the same action as ALLOW. A non-blank notice is shown after the action has
        // started.
        AccessResolution.Allowed, AccessResolution.Demo -> {
            onAllowed()
            // A null or blank notice shows nothing. The snackbar is launched so that this function
            // does not suspend.
            decision.notice?.takeIf { it.isNotBlank() }?.let { notice ->
                scope.launch { snackbarHostState.showSnackbar(notice) }
            }
        }
        AccessResolution.LoginRequired -> {
            // A blank message from the decision falls back to a fixed text; a non-blank one is
            // shown as given.
            val message = decision.message
            // Assigning config replaces whatever sheet config was set before. The sheet gets a
            // title, the message, a lock icon, the brand colour and a single login action.
            alertState.config = GlobalBottomSheetAlertConfig(
                tx("nav.d7e811", "\u0646\u06cc\u0627\u0632 \u0628\u0647 \u0648\u0631\u0648\u062f"),
                if (message.isBlank()) {
                    tx(
                        "nav.7749c7",
                        "\u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0648\u06cc\u062f.",
                    )
                } else {
                    message
                },
                Icons.Rounded.Lock,
                brandPrimary,
                GlobalBottomSheetAlertAction(tx("nav.32a81e", "\u0648\u0631\u0648\u062f")) {
                    // The login button goes to the route supplied by the view model, not to the
                    // routes chosen in openAuth.
                    navigatePushed(navController, authEntryRoute, true)
                },
            )
        }
        // Same shape as the login sheet, but its one action always opens the fixed subscription
        // route, whatever authEntryRoute holds.
        AccessResolution.SubscriptionRequired -> {
            val message = decision.message
            // The accent is the warning colour of the dark palette in AppPalettes.current, read
            // when the decision is handled.
            alertState.config = GlobalBottomSheetAlertConfig(
                tx(
                    "nav.fd1fd3",
                    "\u0646\u06cc\u0627\u0632 \u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9 \u0648\u06cc\u0698\u0647",
                ),
                if (message.isBlank()) {
                    tx(
                        "nav.b1a1fc",
                        "\u0628\u0631\u0627\u06cc \u062f\u0633\u062a\u0631\u0633\u06cc \u06a9\u0627\u0645\u0644 \u0628\u0647 \u0627\u06cc\u0646 \u0628\u062e\u0634\u060c \u0627\u0634\u062a\u0631\u0627\u06a9 \u0648\u06cc\u0698\u0647 \u0644\u0627\u0632\u0645 \u0627\u0633\u062a.",
                    )
                } else {
                    message
                },
                Icons.Rounded.WorkspacePremium,
                AppPalettes.current.dark.warning,
                GlobalBottomSheetAlertAction(
                    tx(
                        "nav.7c4cad",
                        "\u0645\u0634\u0627\u0647\u062f\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u0647\u0627",
                    ),
                ) {
                    navigatePushed(navController, "profile/subscription", true)
                },
            )
        }
    }
}
