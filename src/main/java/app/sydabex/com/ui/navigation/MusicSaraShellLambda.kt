/*
 * Supplies the composable content for one navigation destination as a function of the animation
 * scope and back-stack entry. One class serves two pages. The two public constructors fix
 * `classId` and fill the loosely typed slots, and `invoke` casts those slots back to the types that
 * page needs. The blog branch hands the blog page to `RootDestination` under the route "blog". The
 * profile branch builds a fixed sequence of remembered callbacks and passes them to
 * `ProfileScreen`. Both pages share `topBarScrollProgressByRoute`.
 */
package app.sydabex.com.ui.navigation

import android.net.Uri

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.blog.BlogScreen
import app.sydabex.com.feature.profile.ProfileScreen
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState

/**
 * Page content for the shell's navigation graph: [classId] 0 renders the blog destination,
 * any other value renders the profile screen.
 */
class MusicSaraShellLambda29 private constructor(
    val classId: Int,
    val rootTopBar: Any,
    val navController: NavHostController,
    val firstState: Any,
    val secondState: Any,
    val topBarScrollProgressByRoute: SnapshotStateMap<String, Float>,
    private val blogTopBar: (@Composable (String) -> Unit)? = null,
) {

    /**
     * Builds the blog variant with `classId` 0. The primary constructor is private, so only these
     * two constructors can create instances. That keeps each `classId` paired with the slot types
     * that `invoke` later casts to. A blog instance holds the root top bar in `rootTopBar` and the
     * blog's filter request key and active filter count in the two state slots.
     */
    constructor(
        rootTopBar: @Composable (String) -> Unit,
        navController: NavHostController,
        blogFilterRequestKey: MutableIntState,
        blogActiveFilterCount: MutableIntState,
        topBarScrollProgressByRoute: SnapshotStateMap<String, Float>,
    ) : this(0, rootTopBar, navController, blogFilterRequestKey, blogActiveFilterCount, topBarScrollProgressByRoute, rootTopBar)

    // The profile page reuses the same slots: the pending auth target, access state and the alert
    // sheet state.
    constructor(
        navController: NavHostController,
        pendingAuthTarget: MutableState<String?>,
        accessState: State<AccessState>,
        alertState: GlobalBottomSheetAlertState,
        topBarScrollProgressByRoute: SnapshotStateMap<String, Float>,
    ) : this(1, pendingAuthTarget, navController, accessState, alertState, topBarScrollProgressByRoute)

    /**
     * Called by the navigation host each time the destination composes or recomposes.
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Dispatch depends on the constructor pairing. If `classId` disagrees with what the slots
        // actually hold, the casts below throw `ClassCastException` during composition.
        when (classId) {
            0 -> {
                val filterRequestKey = firstState as MutableIntState
                val activeFilterCount = secondState as MutableIntState
                // The route string "blog" and the top bar, kept under its own type, go to
                // `RootDestination` together with the blog content.
                RootDestination("blog", blogTopBar!!) {
                    // A tag picked on a post's page comes back to this page in its saved state.
                    val archiveTagSlug by entry.savedStateHandle.getStateFlow("blog_tag_filter", "").collectAsState()
                    val onOpenPost = remember(navController) { NavigationCallback(navController, 15) }
                    val onScrollProgress = remember { NavTabProgressLambda(topBarScrollProgressByRoute, 4) }
                    BlogScreen(
                        onOpenPost = onOpenPost,
                        onActiveFilterCountChanged = { activeFilterCount.intValue = it },
                        filterRequestKey = filterRequestKey.intValue,
                        onFilterRequestConsumed = { filterRequestKey.intValue = 0 },
                        archiveTagSlug = archiveTagSlug,
                        onArchiveTagConsumed = { entry.savedStateHandle["blog_tag_filter"] = "" },
                        onTopBarScrollProgressChanged = onScrollProgress,
                    )
                }
            }
            else -> {
                // In the profile variant the pending auth target was stored in the `rootTopBar`
                // slot, the access state in `firstState` and the alert state in `secondState`.
                val pendingAuthTarget = rootTopBar as MutableState<String?>
                val accessState = firstState as State<AccessState>
                val alertState = secondState as GlobalBottomSheetAlertState
                // Every callback is remembered per navigation controller and auth states, so the
                // same instance is handed to `ProfileScreen` until one of them changes.
                val onOpenSettings = remember(navController) { NavigationAction(navController, 22) }
                val onOpenDownloads = remember(navController) { NavigationAction(navController, 25) }
                val onOpenHistory = remember(navController) { NavigationAction(navController, 26) }
                // An in-app profile link opens the web page with its title; shareToken has it
                // carry the user's token.
                val onOpenLink = remember(navController) {
                    { url: String, title: String, shareToken: Boolean ->
                        navigatePushed(
                            navController,
                            "web_page?url=" + Uri.encode(url) + "&title=" + Uri.encode(title) + "&shareToken=" + shareToken,
                            true,
                        )
                    }
                }
                val onOpenNotifications = remember(navController) { NavigationAction(navController, 23) }
                val onOpenPlaylists = remember(navController, pendingAuthTarget, accessState) {
                    ProfileNavAction(navController, pendingAuthTarget, accessState, 4)
                }
                val onOpenLikes = remember(navController, pendingAuthTarget, accessState) {
                    ProfileNavAction(navController, pendingAuthTarget, accessState, 5)
                }
                val onOpenFollowedArtists = remember(navController, pendingAuthTarget, accessState) {
                    ProfileNavAction(navController, pendingAuthTarget, accessState, 6)
                }
                // Reading `accessState.value` during composition subscribes this page to it, so
                // a change to the config recomposes the page and reevaluates both flags.
                val config = accessState.value.config
                // The follow action only exists while following playlists is enabled.
                val onOpenFollowedPlaylists = if (config.playlists.followEnabled) {
                    remember(navController, pendingAuthTarget, accessState) {
                        ProfileNavAction(navController, pendingAuthTarget, accessState, 7)
                    }
                } else {
                    null
                }
                val onOpenSubscription = remember(navController) { NavigationAction(navController, 24) }
                val onOpenTransactions = remember(navController, pendingAuthTarget, accessState) {
                    ProfileNavAction(navController, pendingAuthTarget, accessState, 0)
                }
                val onOpenEdit = remember(navController, pendingAuthTarget, accessState) {
                    ProfileNavAction(navController, pendingAuthTarget, accessState, 8)
                }
                // Opening other profiles is only offered while profiles are enabled.
                val onOpenPublicProfile = if (config.playlists.profilesEnabled) {
                    remember(navController) { NavigationCallback(navController, 17) }
                } else {
                    null
                }
                val onLogin = remember(navController, pendingAuthTarget, accessState) {
                    ProfileNavAction(navController, pendingAuthTarget, accessState, 9)
                }
                val onRegister = remember(navController, pendingAuthTarget, accessState) {
                    ProfileNavAction(navController, pendingAuthTarget, accessState, 10)
                }
                // The handler keeps the scroll map it captured first, for as long as the page
                // stays in the composition.
                val onScrollProgress = remember { NavTabProgressLambda(topBarScrollProgressByRoute, 0) }
                ProfileScreen(
                    onOpenSubscription = onOpenSubscription,
                    onOpenEdit = onOpenEdit,
                    onOpenSettings = onOpenSettings,
                    onOpenLink = onOpenLink,
                    onOpenTransactions = onOpenTransactions,
                    onOpenPlaylists = onOpenPlaylists,
                    onOpenFollowedArtists = onOpenFollowedArtists,
                    onOpenLikes = onOpenLikes,
                    onOpenFollowedPlaylists = onOpenFollowedPlaylists,
                    onOpenDownloads = onOpenDownloads,
                    onOpenNotifications = onOpenNotifications,
                    onOpenHistory = onOpenHistory,
                    onOpenPublicProfile = onOpenPublicProfile,
                    onLogin = onLogin,
                    onRegister = onRegister,
                    alertState = alertState,
                    onTopBarScrollProgressChanged = onScrollProgress,
                )
            }
        }
    }
}
