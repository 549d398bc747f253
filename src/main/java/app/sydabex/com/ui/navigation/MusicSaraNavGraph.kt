/*
 * Registers the app's full set of navigation routes on a NavGraphBuilder, and since the class is
 * itself a function of that builder it can be handed to a NavHost as its graph builder. Each
 * constructor field is state owned by the shell. Each route's content lambda picks the subset that
 * page needs, builds the page object with it, and then calls that object with the composable scope
 * and the back stack entry. Path placeholders are required. Every query placeholder is given a
 * default, so a caller may leave it out of the route string.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument

import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

/**
 * Registers every destination of the app shell's NavHost. It holds the shell's shared state (the
 * controllers, view models, alert and snackbar hosts, the tab set and the auth and tab states), and
 * each destination's page reads what it needs from it.
 */
class MusicSaraNavGraph(
    val navController: NavHostController,
    val rootTopBar: @Composable (String) -> Unit,
    val handleBack: () -> Unit,
    val playerController: PlayerController,
    val accessViewModel: AccessPolicyViewModel,
    val playerViewModel: NavigationPlayerViewModel,
    val alertState: GlobalBottomSheetAlertState,
    val coroutineScope: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val tabRoutes: Set<String>,
    val isRootRoute: (String?) -> Boolean,
    val selectedTabRoute: MutableState<String>,
    val pendingAuthTarget: MutableState<String?>,
    val accessState: State<AccessState>,
    val topBarScrollProgressByRoute: SnapshotStateMap<String, Float>,
    val searchFocusRequests: MutableIntState,
    val blogFilterRequestKey: MutableIntState,
    val blogActiveFilterCount: MutableIntState,
    val isPlayerExpanded: MutableState<Boolean>,
) : (NavGraphBuilder) -> Unit {

    /**
     * Each call adds one destination per route, in the order written. Two routes with the same
     * pattern would clash, so every pattern here is distinct, for example "search" and
     * "search/active?…".
     */
    override fun invoke(builder: NavGraphBuilder) {
        // The four root tabs draw the shell's top bar over their content.
        builder.page(route = "home") { HomePage() }
        // Unlike home and explore, the search page takes the scope and the entry itself, so it can
        // read the current back stack entry.
        builder.page(route = "search") { entry -> SearchPage(this, entry) }
        builder.page(route = "explore") { ExplorePage() }
        // The blog page gets the shared filter request counter and active filter count, so the
        // shell and the page read and write the same two integers.
        builder.page(route = "blog") { entry ->
            MusicSaraShellLambda29(rootTopBar, navController, blogFilterRequestKey, blogActiveFilterCount, topBarScrollProgressByRoute)(this, entry)
        }
        // postId is declared as a Long. The page therefore reads a number from the entry's
        // arguments, not the raw path text, and the route has no match without a segment after
        // "blog/".
        builder.page(
            route = "blog/{postId}",
            arguments = listOf(navArgument("postId") { this.type = NavType.LongType }),
        ) { entry -> AppNavGraphMusicSaraShellLambda6(handleBack, navController, 0)(this, entry) }
        // The recently played page gets both the player controller and the player view model, as
        // well as the alert, snackbar and coroutine scope for its messages.
        builder.page(route = "recently_played") { entry ->
            NavRouteContent(
                tabRoutes, handleBack, navController, playerController, accessViewModel, alertState, coroutineScope,
                playerViewModel, snackbarHostState,
            )(this, entry)
        }
        // The same page class as the blog route is built here with a different argument list. This
        // one includes the pending auth target and the access state that the login flow relies on.
        builder.page(route = "profile") { entry ->
            MusicSaraShellLambda29(navController, pendingAuthTarget, accessState, alertState, topBarScrollProgressByRoute)(this, entry)
        }
        // The same page class serves "artists_archive" further down, with its arguments in a
        // different order.
        builder.page(route = "downloads") { entry -> NavGraphPageContent(navController, handleBack, tabRoutes)(this, entry) }
        // The trailing number is the only argument that differs between this route, the blog post
        // route and the video player route.
        builder.page(route = "downloads/folders") { entry ->
            AppNavGraphMusicSaraShellLambda6(handleBack, navController, 1)(this, entry)
        }
        // folderName is a required path segment. A name that contains "/" must be percent-encoded
        // by the caller, or the route will not match.
        builder.page(
            route = "downloads/folder/{folderName}",
            arguments = listOf(navArgument("folderName") { this.type = NavType.StringType }),
        ) { entry -> DownloadsPage(this, entry) }
        builder.page(route = "profile/notifications") { entry -> NotificationsPage(this, entry) }
        // The settings, web page and edit profile routes share one page class and differ only in
        // the leading number.
        builder.page(route = "profile/settings") { entry -> NavGraphScreenLambda(0, handleBack)(this, entry) }
        builder.page(route = "profile/playlists") { MyPlaylistsPage() }
        builder.page(route = "profile/likes") { entry ->
            NavGraphLikedPostsLambda(
                tabRoutes, handleBack, navController, playerController, accessViewModel, alertState, coroutineScope,
                playerViewModel, isRootRoute, pendingAuthTarget, accessState, snackbarHostState,
            )(this, entry)
        }
        builder.page(route = "profile/followed_artists") { entry ->
            AppNavGraphPages(tabRoutes, handleBack, navController, isRootRoute, pendingAuthTarget, selectedTabRoute, accessState)(this, entry)
        }
        builder.page(route = "profile/followed_playlists") { FollowedPlaylistsPage() }
        builder.page(route = "profile/subscription") { entry -> ProfileSubscriptionPage(this, entry) }
        // Every argument has a default. For example, "web_page?url=x" yields title "" and
        // shareToken false. shareToken is parsed as a Boolean, so the query gives it as true or
        // false.
        builder.page(
            route = "web_page?url={url}&title={title}&shareToken={shareToken}",
            arguments = listOf(
                navArgument("url") { this.type = NavType.StringType; this.defaultValue = "" },
                navArgument("title") { this.type = NavType.StringType; this.defaultValue = "" },
                navArgument("shareToken") { this.type = NavType.BoolType; this.defaultValue = false },
            ),
        ) { entry -> NavGraphScreenLambda(1, handleBack)(this, entry) }
        // The mobile verify route below builds the same page class with a different argument list.
        builder.page(route = "profile/transactions") { entry ->
            ProfileTransactionsOrVerifyPage(handleBack, navController, isRootRoute, pendingAuthTarget, accessState)(this, entry)
        }
        // status defaults to "nok". So "vip/payment_result" with no query reaches the page with
        // status "nok", transaction "" and msg "".
        builder.page(
            route = "vip/payment_result?status={status}&transaction={transaction}&msg={msg}",
            arguments = listOf(
                navArgument("status") { this.type = NavType.StringType; this.defaultValue = "nok" },
                navArgument("transaction") { this.type = NavType.StringType; this.defaultValue = "" },
                navArgument("msg") { this.type = NavType.StringType; this.defaultValue = "" },
            ),
        ) { entry -> PaymentResultPage(entry) }
        builder.page(route = "profile/edit") { entry -> NavGraphScreenLambda(2, handleBack)(this, entry) }
        // Login and register are the same page class with variant 0 and 1; both finish through the
        // shell's pending auth target.
        builder.page(route = "profile/login") { entry ->
            AppNavGraphPages(handleBack, navController, pendingAuthTarget, selectedTabRoute, isRootRoute, accessState, 0)(this, entry)
        }
        builder.page(route = "profile/register") { entry ->
            AppNavGraphPages(handleBack, navController, pendingAuthTarget, selectedTabRoute, isRootRoute, accessState, 1)(this, entry)
        }
        builder.page(route = "profile/mobile_auth") { entry -> MobileAuthPage(this, entry) }
        // phone is a required path segment, so "profile/mobile_verify/" with nothing after it does
        // not match this route.
        builder.page(
            route = "profile/mobile_verify/{phone}",
            arguments = listOf(navArgument("phone") { this.type = NavType.StringType }),
        ) { entry ->
            ProfileTransactionsOrVerifyPage(handleBack, pendingAuthTarget, navController, selectedTabRoute, isRootRoute)(this, entry)
        }
        // initialQuery defaults to "". Opening "search/active" with no query therefore gives the
        // page an empty starting text.
        builder.page(
            route = "search/active?initialQuery={initialQuery}",
            arguments = listOf(navArgument("initialQuery") { this.type = NavType.StringType; this.defaultValue = "" }),
        ) { entry ->
            AnimatedPageLocalProvider(
                handleBack, navController, playerController, accessViewModel, alertState, coroutineScope, snackbarHostState,
            )(this, entry)
        }
        // The archive and its tabbed form read the seedKey query value of the seed they show.
        builder.page(
            route = "archive?seedKey={seedKey}",
            arguments = listOf(navArgument("seedKey") { this.type = NavType.StringType; this.defaultValue = "" }),
        ) {
            // This content lambda ignores the entry parameter and calls the archive content
            // directly. The trailing 0 is what sets it apart from the tabbed route below.
            ArchiveRouteContent(
                handleBack, navController, playerController, accessViewModel, alertState, coroutineScope,
                playerViewModel, snackbarHostState, accessState, 0,
            )
        }
        builder.page(
            route = "browse_archive_tabs?seedKey={seedKey}",
            arguments = listOf(navArgument("seedKey") { this.type = NavType.StringType; this.defaultValue = "" }),
        ) {
            // The argument list is the same as the archive route above except for the trailing 1.
            ArchiveRouteContent(
                handleBack, navController, playerController, accessViewModel, alertState, coroutineScope,
                playerViewModel, snackbarHostState, accessState, 1,
            )
        }
        // With no route arguments, this page needs only the tab set, the back handler and the nav
        // controller.
        builder.page(route = "artists_archive") { entry -> NavGraphPageContent(tabRoutes, handleBack, navController)(this, entry) }
        builder.page(route = "explore/public_playlists") { entry ->
            ShellPageLambda(
                tabRoutes, handleBack, navController, playerController, accessViewModel, alertState, coroutineScope,
                snackbarHostState,
            )(this, entry)
        }
        // collectionId is required, while type and seedKey are optional. For example,
        // "collection/42" reaches the page with collectionId "42", type "detail" and seedKey "".
        builder.page(
            route = "collection/{collectionId}?type={type}&seedKey={seedKey}",
            arguments = listOf(
                navArgument("collectionId") { this.type = NavType.StringType },
                navArgument("type") { this.type = NavType.StringType; this.defaultValue = "detail" },
                navArgument("seedKey") { this.type = NavType.StringType; this.defaultValue = "" },
            ),
        ) { entry ->
            CollectionPageContent(
                playerController, navController, accessViewModel, alertState, coroutineScope, playerViewModel, handleBack,
                pendingAuthTarget, accessState, snackbarHostState,
            )(this, entry)
        }
        // videoId is a required path segment and seedKey an optional query value. So
        // "video_player/abc" gives seedKey "".
        builder.page(
            route = "video_player/{videoId}?seedKey={seedKey}",
            arguments = listOf(
                navArgument("videoId") { this.type = NavType.StringType },
                navArgument("seedKey") { this.type = NavType.StringType; this.defaultValue = "" },
            ),
        ) { entry -> AppNavGraphMusicSaraShellLambda6(handleBack, navController, 2)(this, entry) }
        // Both arguments have defaults, so either may be omitted. An artist id of -1 stands for
        // none, and the page then goes by the slug.
        builder.page(
            route = "artist?artistId={artistId}&slug={slug}",
            arguments = listOf(
                navArgument("artistId") { this.type = NavType.StringType; this.defaultValue = "-1" },
                navArgument("slug") { this.type = NavType.StringType; this.defaultValue = "" },
            ),
        ) { entry ->
            ArtistPageLambda(
                navController, playerController, accessViewModel, alertState, coroutineScope, accessState, handleBack,
                snackbarHostState,
            )(this, entry)
        }
        // As with the artist route, both arguments are strings with defaults. userId is the text
        // "-1" when it is left out, and username is "" when it is left out.
        builder.page(
            route = "user_profile?userId={userId}&username={username}",
            arguments = listOf(
                navArgument("userId") { this.type = NavType.StringType; this.defaultValue = "-1" },
                navArgument("username") { this.type = NavType.StringType; this.defaultValue = "" },
            ),
        ) { entry ->
            NavRouteContent(
                handleBack, navController, playerController, accessViewModel, alertState, coroutineScope,
                pendingAuthTarget, accessState, snackbarHostState,
            )(this, entry)
        }
        return
    }
}
