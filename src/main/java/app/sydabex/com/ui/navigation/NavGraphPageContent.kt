/*
 * Supplies the composable body for two nav-graph destinations from one class. The private id, set
 * by whichever secondary constructor is called, decides which screen is drawn when the navigation
 * host invokes the object with its animation scope and back-stack entry. The two constructors
 * differ only in parameter order, which is how the caller picks the screen. Both branches share
 * the same back handler and nav controller. Each branch works out its screen's global-player flag
 * from the tab route set.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.sydabex.com.feature.artistsarchive.ArtistsArchiveScreen
import app.sydabex.com.feature.downloads.DownloadsScreen
import app.sydabex.com.ui.theme.appBackground

// ---------------------------------------------------------------------------
// Page content lambdas — each wraps a screen composable inside the nav graph.
// ---------------------------------------------------------------------------

/**
 * Composable page-content wrapper for the nav graph.
 *
 * The class id selects the screen:
 *   0 → DownloadsScreen   1 → ArtistsArchiveScreen
 *
 * Each screen is wrapped in a full-size [Box] with the app background colour
 * and aligned to TopStart.
 */
class NavGraphPageContent private constructor(
    val `$navController`: NavHostController,
    val `$handleBack`: () -> Unit,
    val `$tabRoutes`: Set<String>,
    val `$classId`: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    // Downloads page
    constructor(navController: NavHostController, handleBack: () -> Unit, tabRoutes: Set<String>) :
        this(navController, handleBack, tabRoutes, 0)

    // Artists archive page
    constructor(tabRoutes: Set<String>, handleBack: () -> Unit, navController: NavHostController) :
        this(navController, handleBack, tabRoutes, 1)

    /**
     * The scope and entry arguments are never read, so the output depends only on the fields
     * captured at construction.
     */
    @Composable
    override operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Only id 0 shows downloads. Id 1, and any other value, falls through to the archive
        // branch, although only the two constructors can set the id.
        when (`$classId`) {
            0 -> {
                Box(modifier = Modifier.fillMaxSize().background(color = appBackground, shape = RectangleShape), contentAlignment = Alignment.TopStart,) {
                    // The back button shows only when "downloads" is not in the tab routes. For
                    // example, tabRoutes = {"home", "downloads"} hides it.
                    DownloadsScreen(onOpenDownloadedFolders = NavigationAction(`$navController`, 27), onBack = `$handleBack`, showBack = !`$tabRoutes`.contains("downloads"),)
                }
            }
            else -> {
                Box(modifier = Modifier.fillMaxSize().background(color = appBackground, shape = RectangleShape), contentAlignment = Alignment.TopStart,) {
                    // An artist opens its page. The back button follows the same rule as the
                    // downloads branch, using the key "artists_archive".
                    ArtistsArchiveScreen(onBack = `$handleBack`, onArtistClick = NavigationCallback(`$navController`, 13), showBack = !`$tabRoutes`.contains("artists_archive"),)
                }
            }
        }
    }
}
