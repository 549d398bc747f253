package app.sydabex.com.ui.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.sydabex.com.core.deeplink.AppDeepLink
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.archive.ArchiveSeed
import app.sydabex.com.feature.archive.ArchiveSeedStore
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.components.openExternalLink
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

// ── Deep-link handling ────────────────────────────────────────────────────────
// Resolved links are turned into the same in-app playback / navigation a tap
// would produce. Unresolvable links show a small snackbar instead of silently
// doing nothing.

internal class DeepLinkHandler(
    private val playerViewModel: NavigationPlayerViewModel,
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val isPlayerExpanded: MutableState<Boolean>,
) {
    suspend fun run() {
        // Links are handled one at a time in arrival order: each handler, including a shown
        // snackbar, suspends until done before the next link is collected.
        playerViewModel.deepLinkBus.events.collect { link ->
            // The bus replays its latest link to a new collector, so a link is cleared from the
            // cache as it is taken: a handler cut short (the app left while its snackbar shows)
            // does not run again on the next start.
            playerViewModel.deepLinkBus._events.resetReplayCache()
            handleDeepLink(
                navController = navController,
                playerViewModel = playerViewModel,
                playerController = playerController,
                accessViewModel = accessViewModel,
                alertState = alertState,
                snackbarHostState = snackbarHostState,
                scope = coroutineScope,
                context = context,
                isPlayerExpanded = isPlayerExpanded,
                link = link,
            )
        }
    }

    /**
     * Every dependency is passed explicitly so a SitePage that maps to another link can be handled
     * by calling this again with the mapped link.
     */
    private suspend fun handleDeepLink(
        navController: NavHostController,
        playerViewModel: NavigationPlayerViewModel,
        playerController: PlayerController,
        accessViewModel: AccessPolicyViewModel,
        alertState: GlobalBottomSheetAlertState,
        snackbarHostState: SnackbarHostState,
        scope: CoroutineScope,
        context: Context,
        isPlayerExpanded: MutableState<Boolean>,
        link: AppDeepLink,
    ) {
        when (link) {
            // VIP checkout callback: open the payment result screen. A blank status is
            // reported as "nok"; every value is URL-encoded.
            is AppDeepLink.PaymentResult -> navController.navigate(
                ("vip/payment_result?status=" +
                    Uri.encode(if (link.status.isBlank()) "nok" else link.status) +
                    "&transaction=" + Uri.encode(link.transaction) +
                    "&msg=" + Uri.encode(link.message)),
                { launchSingleTop = true },
            )

            is AppDeepLink.Content -> {
                // A null result means the content id could not be resolved. The user sees a
                // snackbar and nothing else happens.
                val summary = playerViewModel.resolveContent(link.id)
                if (summary != null) {
                    handleContentClick(
                        summary, PlaybackQueueContext(), navController, playerController, accessViewModel, alertState,
                        snackbarHostState, scope,
                    )
                } else {
                    snackbarHostState.showSnackbar(tx("nav.574cbb", "این مطلب یافت نشد یا در دسترس نیست."))
                }
            }

            is AppDeepLink.Artist ->
                navController.navigate(Routes.artist(link.id, link.slug), { launchSingleTop = true })

            is AppDeepLink.BlogPost -> navController.navigate("blog/${link.id}", { launchSingleTop = true })

            is AppDeepLink.Search ->
                navController.navigate(
                    "search/active?initialQuery=${Uri.encode(link.query)}",
                    { launchSingleTop = true },
                )

            is AppDeepLink.UserPlaylist -> {
                // A null result covers both a missing playlist and a private one, so the message
                // names both cases.
                val summary = playerViewModel.resolveUserPlaylist(link.id)
                if (summary != null) {
                    handleContentClick(
                        summary, PlaybackQueueContext(), navController, playerController, accessViewModel, alertState,
                        snackbarHostState, scope,
                    )
                } else {
                    snackbarHostState.showSnackbar(tx("nav.3ff22a", "این پلی\u200cلیست یافت نشد یا خصوصی است."))
                }
            }

            is AppDeepLink.UserProfile ->
                navController.navigate(Routes.userProfile(username = link.username), { launchSingleTop = true })

            is AppDeepLink.Archive -> {
                // Park the filters in the shared seed store and open the archive with its key.
                val key = ArchiveSeedStore.put(ArchiveSeed(link.title, link.filters))
                // The key is URL-encoded because it is a query value. There is no launchSingleTop
                // here, so each archive link pushes a new entry.
                navController.navigate("archive?seedKey=" + Uri.encode(key))
            }

            // A site URL on an unrouted path: re-dispatch it in-app if it maps to an in-app
            // destination, else hand it off to the user's browser instead of failing.
            is AppDeepLink.SitePage -> {
                // Coroutine cancellation is rethrown so the collector stops normally. Any other
                // failure shows a message and ends handling of this link.
                val mapped = try {
                    playerViewModel.resolveSitePage(link.url)
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Throwable) {
                    snackbarHostState.showSnackbar(error.userMessageOr(tx("nav.c6d7ac", "باز کردن لینک انجام نشد.")))
                    return
                }
                if (mapped != null) {
                    // The mapped link goes through the same dispatch as if it had arrived
                    // directly, so every branch, including the snackbars, applies to it.
                    handleDeepLink(
                        navController, playerViewModel, playerController, accessViewModel, alertState, snackbarHostState,
                        scope, context, isPlayerExpanded, mapped,
                    )
                } else {
                    context.openExternalLink(link.url)
                }
            }

            // Home switches via top-level navigation; every other section target is pushed.
            is AppDeepLink.Section -> {
                // The when has no else, so a new SectionTarget will not compile until it is given
                // a route here.
                val route = when (link.target) {
                    AppDeepLink.SectionTarget.Home -> "home"
                    AppDeepLink.SectionTarget.Blog -> "blog"
                    AppDeepLink.SectionTarget.Explore -> "explore"
                    AppDeepLink.SectionTarget.PublicPlaylists -> "explore/public_playlists"
                    AppDeepLink.SectionTarget.Profile -> "profile"
                    AppDeepLink.SectionTarget.ProfilePlaylists -> "profile/playlists"
                    AppDeepLink.SectionTarget.ProfileLikes -> "profile/likes"
                    AppDeepLink.SectionTarget.ProfileSubscription -> "profile/subscription"
                    AppDeepLink.SectionTarget.ProfileNotifications -> "profile/notifications"
                    AppDeepLink.SectionTarget.ProfileFollowedArtists -> "profile/followed_artists"
                    AppDeepLink.SectionTarget.ProfileFollowedPlaylists -> "profile/followed_playlists"
                    AppDeepLink.SectionTarget.Downloads -> "downloads/folders"
                }
                // Only Home uses top-level navigation. Every other route is pushed onto the back
                // stack, and launchSingleTop stops a repeat of the current destination from being
                // stacked.
                if (route == "home") navigateToTopLevel(navController, route)
                else navController.navigate(route, { launchSingleTop = true })
            }

            // Wait for any in-flight session restore first, then only open the player onto an
            // actual queue.
            AppDeepLink.OpenPlayer -> {
                // Without this wait, a link arriving during a cold start could see the still-empty
                // pre-restore queue and leave the player collapsed.
                playerController.awaitSessionRestore()
                // With an empty queue the link is ignored without any message.
                if (playerController.snapshot.value.queueSize > 0) {
                    isPlayerExpanded.value = true
                }
            }

            // resumeLastSession reports whether playback actually started; otherwise say there is
            // nothing to resume.
            AppDeepLink.ResumePlayback ->
                if (playerController.resumeLastSession()) {
                    isPlayerExpanded.value = true
                } else {
                    snackbarHostState.showSnackbar(
                        tx("nav.592401", "هنوز آهنگی برای ادامه پخش ندارید."),
                    )
                }

            // If shuffling could not start, open the Downloads browser and explain that nothing
            // has been downloaded yet.
            AppDeepLink.ShuffleDownloads ->
                if (playerController.shuffleDownloads()) {
                    isPlayerExpanded.value = true
                } else {
                    // Navigation happens before the snackbar because showSnackbar suspends until
                    // the snackbar is dismissed.
                    navigatePushed(navController, "downloads/folders", true)
                    snackbarHostState.showSnackbar(tx("nav.06603c", "هنوز آهنگی دانلود نکرده\u200cاید."))
                }
        }
    }
}
