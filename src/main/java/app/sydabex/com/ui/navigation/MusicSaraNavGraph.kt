package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument

import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

/**
 * Registers every destination of the app shell's NavHost.
 */
class MusicSaraNavGraph(
    private val snackbarHostState: SnackbarHostState,
    private val sessionState: MutableState<com.musicsara.api.models.AppSession?>,
    private val menuState: MutableState<com.musicsara.api.models.AppMenuState?>,
    private val loginState: MutableState<LoginPayload>,
    private val listIndex: MutableIntState,
    private val listOffset: MutableIntState,
    private val shellContent: @Composable (AppScreen, Modifier, @Composable (Modifier) -> Unit) -> Unit,
    private val progressMap: SnapshotStateMap<String, Pair<Long, Long>>,
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val alertState: GlobalBottomSheetAlertState,
    private val accessPolicyViewModel: AccessPolicyViewModel,
    private val navigationPlayerViewModel: NavigationPlayerViewModel,
    private val routeSet: Set<String>,
    private val onBack: () -> Unit,
    private val onNavigate: (String) -> Unit,
    private val scope: CoroutineScope
) : (NavGraphBuilder) -> Unit {
    /**
     * Runs once per graph build, registering every destination on the given builder. Each route
     * string must stay unique. Routes that share a prefix, such as "blog" and "blog/{postId}", or
     * "search" and "search/active?...", are told apart by their extra segments and query parts.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // Home and explore are the same composable with a different screen value. Both get
        // shellContent and the shared progressMap, so entries written there are visible from
        // either tab.
        builder.page(
            route = "home",
            content = { MainTabScreen(
                shellContent = shellContent,
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                sessionState = sessionState,
                snackbarHostState = snackbarHostState,
                progressMap = progressMap,
                screen = AppScreen.Home
            ) }
        )
        builder.page(
            route = "search",
            content = { ListScreen(
                shellContent = shellContent,
                navController = navController,
                progressMap = progressMap,
                screen = AppScreen.Search
            ) }
        )
        builder.page(
            route = "explore",
            content = { MainTabScreen(
                shellContent = shellContent,
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                sessionState = sessionState,
                snackbarHostState = snackbarHostState,
                progressMap = progressMap,
                screen = AppScreen.Explore
            ) }
        )
        // listIndex and listOffset come from the constructor, not from this destination. Their
        // values therefore outlive this entry leaving composition and are there again when it is
        // recreated.
        builder.page(
            route = "blog",
            content = { ItemScreen(
                shellContent = shellContent,
                navController = navController,
                listIndex = listIndex,
                listOffset = listOffset,
                progressMap = progressMap
            ) }
        )
        // postId is parsed as an Int. For example, "blog/12" yields 12. A non-numeric segment does
        // not produce an Int argument for this route.
        builder.page(
            route = "blog/{postId}",
            arguments = listOf(navArgument("postId") { this.type = NavType.IntType }),
            content = { DetailScreen(
                onBack = onBack,
                navController = navController,
                type = 0
            ) }
        )
        // Receives routeSet and navigationPlayerViewModel, which home and explore do not. The same
        // composable is reused for "user_profile" with sessionState and menuState instead.
        builder.page(
            route = "recently_played",
            content = { RecentlyPlayedScreen(
                routeSet = routeSet,
                onBack = onBack,
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                navigationPlayerViewModel = navigationPlayerViewModel,
                snackbarHostState = snackbarHostState
            ) }
        )
        // Same composable as "blog" but with session and menu state and no shellContent or list
        // position. What it shows depends only on the arguments passed here.
        builder.page(
            route = "profile",
            content = { ItemScreen(
                navController = navController,
                sessionState = sessionState,
                menuState = menuState,
                alertState = alertState,
                progressMap = progressMap
            ) }
        )
        builder.page(
            route = "downloads",
            content = { SetScreen(
                navController = navController,
                onBack = onBack,
                routeSet = routeSet
            ) }
        )
        // DetailScreen is registered three times, for "blog/{postId}", this route and
        // "video_player/{videoId}", with type 0, 1 and 2. Keep these values distinct when adding
        // or moving a registration.
        builder.page(
            route = "downloads/folders",
            content = { DetailScreen(
                onBack = onBack,
                navController = navController,
                type = 1
            ) }
        )
        // folderName fills a single path segment. A name containing '/' must be URI-encoded by the
        // caller, or the route will not match.
        builder.page(
            route = "downloads/folder/{folderName}",
            arguments = listOf(navArgument("folderName") { this.type = NavType.StringType }),
            content = { ListScreen(
                onBack = onBack,
                playerController = playerController,
                navController = navController
            ) }
        )
        builder.page(
            route = "profile/notifications",
            content = { ListScreen(
                onBack = onBack,
                routeSet = routeSet,
                snackbarHostState = snackbarHostState,
                screen = AppScreen.Notifications
            ) }
        )
        builder.page(
            route = "profile/settings",
            content = { SimpleScreen(
                screen = AppScreen.Settings,
                onBack = onBack
            ) }
        )
        // This and "profile/followed_playlists" pass identical arguments apart from variant, 1
        // here and 2 there.
        builder.page(
            route = "profile/playlists",
            content = { AccountPlaylistsScreen(
                routeSet = routeSet,
                onBack = onBack,
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                onNavigate = onNavigate,
                menuState = menuState,
                sessionState = sessionState,
                snackbarHostState = snackbarHostState,
                variant = 1
            ) }
        )
        builder.page(
            route = "profile/likes",
            content = { LikesScreen(
                routeSet = routeSet,
                onBack = onBack,
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                navigationPlayerViewModel = navigationPlayerViewModel,
                onNavigate = onNavigate,
                menuState = menuState,
                sessionState = sessionState,
                snackbarHostState = snackbarHostState
            ) }
        )
        builder.page(
            route = "profile/followed_artists",
            content = { AccountScreen(
                routeSet = routeSet,
                onBack = onBack,
                navController = navController,
                onNavigate = onNavigate,
                menuState = menuState,
                sessionState = sessionState
            ) }
        )
        builder.page(
            route = "profile/followed_playlists",
            content = { AccountPlaylistsScreen(
                routeSet = routeSet,
                onBack = onBack,
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                onNavigate = onNavigate,
                menuState = menuState,
                sessionState = sessionState,
                snackbarHostState = snackbarHostState,
                variant = 2
            ) }
        )
        builder.page(
            route = "profile/subscription",
            content = { SubscriptionScreen(
                onBack = onBack,
                menuState = menuState,
                sessionState = sessionState,
                navController = navController
            ) }
        )
        // The url value itself contains characters such as '?', '&' and '='. It must be
        // URI-encoded before it is placed in the route, or it will be split into the wrong
        // arguments.
        builder.page(
            route = "web_page?url={url}&title={title}&shareToken={shareToken}",
            arguments = listOf(
                navArgument("url") { this.type = NavType.StringType },
                navArgument("title") { this.type = NavType.StringType },
                navArgument("shareToken") { this.type = NavType.StringType }
            ),
            content = { SimpleScreen(
                screen = AppScreen.WebPage,
                onBack = onBack
            ) }
        )
        builder.page(
            route = "profile/transactions",
            content = { TransactionScreen(
                onBack = onBack,
                navController = navController,
                onNavigate = onNavigate,
                menuState = menuState,
                sessionState = sessionState
            ) }
        )
        // status, transaction and msg arrive as query values. msg in particular must be
        // URI-encoded by whoever builds the route.
        builder.page(
            route = "vip/payment_result?status={status}&transaction={transaction}&msg={msg}",
            arguments = listOf(
                navArgument("status") { this.type = NavType.StringType },
                navArgument("transaction") { this.type = NavType.StringType },
                navArgument("msg") { this.type = NavType.StringType }
            ),
            content = { PaymentResultScreen(
                navController = navController,
                variant = 1
            ) }
        )
        builder.page(
            route = "profile/edit",
            content = { SimpleScreen(
                screen = AppScreen.ProfileEdit,
                onBack = onBack
            ) }
        )
        // Login and register differ only in variant, 0 and 1. Both share loginState, so a value
        // entered on one screen is still there on the other.
        builder.page(
            route = "profile/login",
            content = { AccountScreen(
                onBack = onBack,
                navController = navController,
                menuState = menuState,
                loginState = loginState,
                onNavigate = onNavigate,
                sessionState = sessionState,
                variant = 0
            ) }
        )
        builder.page(
            route = "profile/register",
            content = { AccountScreen(
                onBack = onBack,
                navController = navController,
                menuState = menuState,
                loginState = loginState,
                onNavigate = onNavigate,
                sessionState = sessionState,
                variant = 1
            ) }
        )
        builder.page(
            route = "profile/mobile_auth",
            content = { ListScreen(
                onBack = onBack,
                navController = navController,
                sessionState = sessionState,
                variant = 3
            ) }
        )
        // phone is a path segment. Characters such as '+' or '/' need URI-encoding before
        // navigating here.
        builder.page(
            route = "profile/mobile_verify/{phone}",
            arguments = listOf(navArgument("phone") { this.type = NavType.StringType }),
            content = { TransactionScreen(
                onBack = onBack,
                menuState = menuState,
                navController = navController,
                loginState = loginState,
                onNavigate = onNavigate
            ) }
        )
        // initialQuery is a query value, so spaces and '&' in the text must be encoded by the
        // caller.
        builder.page(
            route = "search/active?initialQuery={initialQuery}",
            arguments = listOf(navArgument("initialQuery") { this.type = NavType.StringType }),
            content = { ActiveSearchScreen(
                onBack = onBack,
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                snackbarHostState = snackbarHostState
            ) }
        )
        // Same composable and arguments as "browse_archive_tabs", with variant 0 here and 1 there.
        // Both read the seedKey query value.
        builder.page(
            route = "archive?seedKey={seedKey}",
            arguments = listOf(navArgument("seedKey") { this.type = NavType.StringType }),
            content = { ArchiveScreen(
                onBack = onBack,
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                navigationPlayerViewModel = navigationPlayerViewModel,
                snackbarHostState = snackbarHostState,
                sessionState = sessionState,
                variant = 0
            ) }
        )
        builder.page(
            route = "browse_archive_tabs?seedKey={seedKey}",
            arguments = listOf(navArgument("seedKey") { this.type = NavType.StringType }),
            content = { ArchiveScreen(
                onBack = onBack,
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                navigationPlayerViewModel = navigationPlayerViewModel,
                snackbarHostState = snackbarHostState,
                sessionState = sessionState,
                variant = 1
            ) }
        )
        builder.page(
            route = "artists_archive",
            content = { SetScreen(
                routeSet = routeSet,
                onBack = onBack,
                navController = navController
            ) }
        )
        builder.page(
            route = "explore/public_playlists",
            content = { PlaylistsScreen(
                routeSet = routeSet,
                onBack = onBack,
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                snackbarHostState = snackbarHostState
            ) }
        )
        // type and seedKey have defaults, so "collection/42" resolves with type "detail" and
        // seedKey "". collectionId is a path segment and has no default.
        builder.page(
            route = "collection/{collectionId}?type={type}&seedKey={seedKey}",
            arguments = listOf(
                navArgument("collectionId") { this.type = NavType.StringType },
                navArgument("type") { this.type = NavType.StringType; this.defaultValue = "detail" },
                navArgument("seedKey") { this.type = NavType.StringType; this.defaultValue = "" }
            ),
            content = { CollectionScreen(
                playerController = playerController,
                navController = navController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                navigationPlayerViewModel = navigationPlayerViewModel,
                onBack = onBack,
                menuState = menuState,
                sessionState = sessionState,
                snackbarHostState = snackbarHostState
            ) }
        )
        // seedKey may be left out, so "video_player/abc" is a complete route.
        builder.page(
            route = "video_player/{videoId}?seedKey={seedKey}",
            arguments = listOf(
                navArgument("videoId") { this.type = NavType.StringType },
                navArgument("seedKey") { this.type = NavType.StringType; this.defaultValue = "" }
            ),
            content = { DetailScreen(
                onBack = onBack,
                navController = navController,
                type = 2
            ) }
        )
        // Both arguments have defaults, so either may be omitted. For example, "artist?slug=x"
        // leaves artistId at its default.
        builder.page(
            route = "artist?artistId={artistId}&slug={slug}",
            arguments = listOf(
                navArgument("artistId") { this.type = NavType.StringType; this.defaultValue = "" },
                navArgument("slug") { this.type = NavType.StringType; this.defaultValue = "" }
            ),
            content = { PlaylistsScreen(
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                sessionState = sessionState,
                onBack = onBack,
                snackbarHostState = snackbarHostState
            ) }
        )
        // As with "artist", both query values default, so a caller may pass only userId or only
        // username.
        builder.page(
            route = "user_profile?userId={userId}&username={username}",
            arguments = listOf(
                navArgument("userId") { this.type = NavType.StringType; this.defaultValue = "" },
                navArgument("username") { this.type = NavType.StringType; this.defaultValue = "" }
            ),
            content = { RecentlyPlayedScreen(
                onBack = onBack,
                navController = navController,
                playerController = playerController,
                accessPolicyViewModel = accessPolicyViewModel,
                alertState = alertState,
                scope = scope,
                sessionState = sessionState,
                menuState = menuState,
                snackbarHostState = snackbarHostState
            ) }
        )
        return
    }
}
