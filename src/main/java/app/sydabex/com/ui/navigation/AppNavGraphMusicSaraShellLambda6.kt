/*
 * Renders one of three destinations, chosen by the variant fixed at construction. A value of 0
 * shows a blog detail screen, and 1 shows a downloaded-folders screen inside a full-size box with
 * the app background. Any other value shows a video player fed from a cached seed. Navigation
 * callbacks come from factory functions and are memoized with remember, so they persist across
 * recomposition.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.feature.downloads.DownloadedFoldersScreen
import app.sydabex.com.feature.video.VideoPlayerScreen
import app.sydabex.com.feature.video.VideoSeed
import app.sydabex.com.feature.video.VideoSeedStore
import app.sydabex.com.ui.theme.appBackground
import ir.tapsell.sdk.BlogDetailScreen

class AppNavGraphMusicSaraShellLambda6(
   private val handleBack: () -> Unit,
   private val navController: NavHostController,
   private val variant: Int
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
   @Composable
   override fun invoke(
      scope: AnimatedContentScope,
      it: NavBackStackEntry
   ) {
      when (this.variant) {
         0 -> {
            val onOpenPost = remember(navController) { NavigationCallback(this.navController, 15) }
            // Keyed on scope as well as navController because the handler is built from the
            // current AnimatedContentScope, so a new scope yields a new handler.
            val onOpenTerm = remember(scope, navController) { NavigationCallback(scope, this.navController) }
            BlogDetailScreen(this.handleBack, onOpenPost, onOpenTerm)
         }

         1 -> Box(
            modifier = Modifier.fillMaxSize().background(appBackground, RectangleShape),
            contentAlignment = Alignment.TopStart
         ) {
            val onOpenFolder = remember(navController) {
               NavigationCallback(this@AppNavGraphMusicSaraShellLambda6.navController, 4)
            }
            val onOpenDownloads = remember(navController) {
               NavigationAction(this@AppNavGraphMusicSaraShellLambda6.navController, 11)
            }
            DownloadedFoldersScreen(
               onBack = this@AppNavGraphMusicSaraShellLambda6.handleBack,
               onOpenFolder = onOpenFolder,
               onOpenDownloads = onOpenDownloads,
            )
         }

         else -> {
            // Null when the entry has no arguments or no seedKey; the cache lookup then yields
            // null and VideoPlayerScreen receives no seed.
            val seedKey: String? = it.arguments?.getString("seedKey")
            val cache = VideoSeedStore.cache
            // The seed cache is shared, so lookups are synchronized on it.
            val seed: VideoSeed? = synchronized(cache) {
               // Not remembered, so the cache is read again on every recomposition; an entry
               // stored under the key with another type would make this cast throw.
               if (seedKey != null) cache.get(seedKey) as VideoSeed? else null
            }
            // An artist credit of the video opens that artist's page.
            val onOpenArtist = remember(navController) {
               { credit: ArtistCredit -> navigatePushed(this.navController, Routes.artist(credit.id, credit.slug), true) }
            }
            VideoPlayerScreen(seed, this.handleBack, onOpenArtist)
         }
      }
   }
}
