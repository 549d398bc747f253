/*
 * Renders the collection destination as a full-size box painted with the app background, with
 * CollectionScreen inside it. Each invocation builds the screen's callbacks from factory
 * functions. Each callback is memoized with remember, so the same handler instance survives
 * recomposition until one of its keyed dependencies changes. Two values come from the shared
 * accessState: the follow flag and whether a profile handler is offered. A change to that state
 * therefore recomposes this destination and re-evaluates both.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.collection.CollectionScreen
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.theme.appBackground
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the composable (AnimatedContentScope, NavBackStackEntry) function type, so an
 * instance can be passed where destination content is expected; the constructor values stay fixed
 * for the instance's life.
 */
class CollectionPageContent(
   private val playerController: PlayerController,
   private val navController: NavHostController,
   private val accessViewModel: AccessPolicyViewModel,
   private val alertState: GlobalBottomSheetAlertState,
   private val coroutineScope: CoroutineScope,
   private val playerViewModel: NavigationPlayerViewModel,
   private val handleBack: () -> Unit,
   private val pendingAuthTarget: MutableState<String?>,
   private val accessState: State<AccessState>,
   private val snackbarHostState: SnackbarHostState
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
   @Composable
   override fun invoke(
      scope: AnimatedContentScope,
      it: NavBackStackEntry
   ) {
      Box(
         modifier = Modifier.fillMaxSize().background(appBackground, RectangleShape),
         contentAlignment = Alignment.TopStart
      ) {
         // Rebuilt only when a listed key changes identity; otherwise the previous composition's
         // instance is reused, so CollectionScreen does not receive a new lambda on every
         // recomposition.
         val onContentClick = remember(navController, playerController, accessViewModel, alertState, coroutineScope) {
            NavGraphContentClickLambda(navController, playerController, accessViewModel, alertState, snackbarHostState, coroutineScope, 0)
         }
         val playTrack = remember(playerController, accessViewModel, navController, alertState, coroutineScope) {
            CollectionTrackPlaybackLambda(playerController, accessViewModel, navController, alertState, snackbarHostState, coroutineScope)
         }
         // A track download is checked against the access policy for that track.
         val onDownloadTrack = remember(playerViewModel, accessViewModel, navController, alertState, coroutineScope) {
            AccessDecisionLambda(playerViewModel, accessViewModel, navController, alertState, snackbarHostState, coroutineScope).let { check ->
               { track: CollectionTrack, detail: CollectionDetail, tracks: List<CollectionTrack> -> check(detail, track, tracks.indexOf(track)) }
            }
         }
         // Downloading the whole collection stops at the first track the policy blocks.
         val onDownloadAll = remember(playerViewModel, accessViewModel, navController, alertState, coroutineScope) {
            PlayerAccessLambda(playerViewModel, accessViewModel, navController, alertState, snackbarHostState, coroutineScope, 1).let { check ->
               { detail: CollectionDetail, tracks: List<CollectionTrack> -> check(detail, tracks) }
            }
         }
         // Reading accessState.value during composition subscribes this destination to it, so
         // toggling followEnabled recomposes it and passes the new flag down.
         val enableFollow: Boolean = this@CollectionPageContent.accessState.value.config.playlists.followEnabled
         // Profile navigation is only offered when the access policy enables playlist profiles.
         val onOpenProfile = if (this@CollectionPageContent.accessState.value.config.playlists.profilesEnabled) {
            // This remember sits inside the branch, so disabling profiles drops the cached
            // handler, and re-enabling them creates a new one.
            remember(navController) {
               { ownerId: Long -> navigatePushed(this@CollectionPageContent.navController, Routes.userProfile(ownerId), true) }
            }
         } else {
            null
         }

         // Receives the MutableState holders rather than their current values, so anything it
         // reads or writes goes through the live shared state, not a snapshot taken here.
         val onRequireAuth = remember(pendingAuthTarget, accessState, navController) {
            { openAuth(this@CollectionPageContent.navController, this@CollectionPageContent.pendingAuthTarget, this@CollectionPageContent.accessState) }
         }
         CollectionScreen(
            playerController = this@CollectionPageContent.playerController,
            onContentClick = onContentClick,
            onPlayCollection = { detail, tracks, index, _ -> playTrack(detail, tracks, index, true) },
            onDownloadTrack = onDownloadTrack,
            onDownloadAll = onDownloadAll,
            onBack = this@CollectionPageContent.handleBack,
            onOpenOwner = onOpenProfile,
            followEnabled = enableFollow,
            onFollowChanged = onRequireAuth,
         )
      }
   }
}
