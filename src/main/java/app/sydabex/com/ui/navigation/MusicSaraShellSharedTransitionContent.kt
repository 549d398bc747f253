/*
 * Connects a shared-transition layout to the shell content. When invoked with a
 * SharedTransitionScope, it publishes that scope through a composition local and then renders
 * MusicSaraShellContent, passing every value captured at construction through unchanged. The class
 * holds no logic of its own. The mutable states, the scroll-progress map, the view models and the
 * controllers are the same objects the creator holds, so a write to any of them is visible on both
 * sides.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavHostController

import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

/**
 * Lambda invoked with a [SharedTransitionScope] receiver that injects it into
 * [LocalSearchSharedTransitionScope] — a shared transition scope local — before delegating to
 * MusicSaraShellContent. This makes the SharedTransitionScope available to AnimatedVisibility /
 * AnimatedContent children anywhere in the subtree without every composable needing to thread it
 * down explicitly.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
class MusicSaraShellSharedTransitionContent(
    val `$snackbarHostState`: SnackbarHostState,
    val `$accessState`: MutableState<app.sydabex.com.core.data.remote.AccessState>,
    val `$pendingAuthTarget`: MutableState<AppScreenRequest?>,
    val `$selectedTabRoute`: MutableState<String>,
    val `$blogFilterRequestKey`: MutableIntState,
    val `$blogActiveFilterCount`: MutableIntState,
    val `$rootTopBar`: ComposableLambda,
    val `$topBarScrollProgressByRoute`: SnapshotStateMap<String, Float>,
    val `$navController`: NavHostController,
    val `$playerController`: PlayerController,
    val `$alertState`: GlobalBottomSheetAlertState,
    val `$accessViewModel`: AccessPolicyViewModel,
    val `$playerViewModel`: NavigationPlayerViewModel,
    val `$tabRoutes`: Set<String>,
    val `$handleBack`: () -> Unit,
    val `$isRootRoute`: Function1<String?, Boolean>,
    val `$coroutineScope`: CoroutineScope,
) : @Composable (SharedTransitionScope) -> Unit {
    /**
     * The receiver is the scope of the layout that calls this lambda. The provided value exists
     * only inside the provider block, so it can be read only within MusicSaraShellContent's
     * subtree.
     */
    @Composable
    override operator fun invoke(
        `$this$SharedTransitionLayout`: SharedTransitionScope,
    ) {
        // Shared transition scope local — provided so AnimatedVisibility/AnimatedContent anywhere
        // in the subtree can reach this SharedTransitionScope without explicit threading.
        CompositionLocalProvider(value = LocalSearchSharedTransitionScope provides `$this$SharedTransitionLayout`,) {
            // The arguments are named, so their order here can differ from the constructor's
            // without effect. The shell receives the same state holders rather than copies,
            // including the selected tab route, the pending auth target and the scroll-progress
            // map. handleBack is forwarded as onBack, and the isRootRoute predicate is passed
            // through unchanged.
            MusicSaraShellContent(
                navController = `$navController`, accessState = `$accessState`, playerController = `$playerController`, accessViewModel = `$accessViewModel`, alertState = `$alertState`,
                coroutineScope = `$coroutineScope`, blogFilterRequestKey = `$blogFilterRequestKey`, blogActiveFilterCount = `$blogActiveFilterCount`, onBack = `$handleBack`,
                tabRoutes = `$tabRoutes`, playerViewModel = `$playerViewModel`, pendingAuthTarget = `$pendingAuthTarget`, isRootRoute = `$isRootRoute`,
                selectedTabRoute = `$selectedTabRoute`, rootTopBar = `$rootTopBar`, snackbarHostState = `$snackbarHostState`, topBarScrollProgressByRoute = `$topBarScrollProgressByRoute`,
            )
        }
    }
}
