/*
 * Handles navigation events according to a selector. Selectors 0, 2 and 3 receive a
 * NavOptionsBuilder and set it to pop back to the graph's start destination. The others receive a
 * payload, such as a phone number, folder name, artist, query, archive seed, content summary, id
 * or blog term, and navigate to the matching route. String payloads are URI-encoded before they go
 * into a route. Selectors 7 and 9, 5 and 13, 10 and 12, and 14 and the default all behave
 * identically.
 */
package app.sydabex.com.ui.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.feature.archive.ArchiveSeed
import app.sydabex.com.feature.blog.BlogTerm

/**
 * Shared navigation callback; the action depends on [classId].
 */
class NavigationCallback(private val navController: NavHostController, private val classId: Int) : Function1<Any?, Unit> {

    /**
     * The scope argument is not stored. This constructor only fixes the selector at 16, the
     * blog-term branch.
     */
    constructor(scope: AnimatedContentScope, navController: NavHostController) : this(navController, 16)

    override operator fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                val builder = value as NavOptionsBuilder
                // Pops back to the start destination with the options from AppNavGraphLambda(4).
                // restoreState lets any state saved for the target destination come back.
                builder.popUpTo(navController.graph.findStartDestination().id) { AppNavGraphLambda(4).invoke(this) }
                builder.launchSingleTop = true
                builder.restoreState = true
            }
            1 -> {
                val phone = value as String
                // Unlike selector 8, this calls navigate directly instead of going through
                // navigatePushed.
                navController.navigate("profile/mobile_verify/" + Uri.encode(phone))
            }
            2 -> {
                val builder = value as NavOptionsBuilder
                // Uses the same pop target as selector 0, but with AppNavGraphLambda(0) options
                // and without restoreState.
                builder.popUpTo(navController.graph.findStartDestination().id) { AppNavGraphLambda(0).invoke(this) }
                builder.launchSingleTop = true
            }
            3 -> {
                val builder = value as NavOptionsBuilder
                builder.popUpTo(navController.graph.findStartDestination().id)
                builder.launchSingleTop = true
            }
            4 -> {
                val folderName = value as String
                navigatePushed(navController, "downloads/folder/" + Uri.encode(folderName), true)
            }
            5 -> {
                val artist = value as FollowedArtist
                navigatePushed(navController, Routes.artist(artist.id, artist.slug), true)
            }
            6 -> {
                val initialQuery = value as String
                // Uri.encode turns a query such as "a b" into "a%20b", so spaces and reserved
                // characters cannot break the query parameter.
                navigatePushed(navController, "search/active?initialQuery=" + Uri.encode(initialQuery), true)
            }
            7 -> openArchive(navController, value as ArchiveSeed, false)
            8 -> {
                val phone = value as String
                navigatePushed(navController, "profile/mobile_verify/" + Uri.encode(phone), true)
            }
            9 -> openArchive(navController, value as ArchiveSeed, false)
            10 -> {
                val summary = value as ContentSummary
                // Prefer a positive artist id; fall back to the item's own id for artist items.
                val artistId = summary.artistId?.takeIf { it > 0L }
                    ?: summary.id.takeIf { summary.type == "artist" }
                // For example, artistId 0 on an item of type "artist" with id 42 yields 42.
                // artistId 0 on a non-artist item yields null, and that null is still passed to
                // Routes.artist.
                navigatePushed(navController, Routes.artist(artistId, summary.artistSlug), true)
            }
            11 -> {
                val id = value as Long
                navigatePushed(navController, "blog/$id", true)
            }
            12 -> {
                val summary = value as ContentSummary
                // Prefer a positive artist id; fall back to the item's own id for artist items.
                val artistId = summary.artistId?.takeIf { it > 0L }
                    ?: summary.id.takeIf { summary.type == "artist" }
                navigatePushed(navController, Routes.artist(artistId, summary.artistSlug), true)
            }
            13 -> {
                val artist = value as FollowedArtist
                navigatePushed(navController, Routes.artist(artist.id, artist.slug), true)
            }
            14 -> navigatePushed(navController, Routes.userProfile((value as Long?) ?: -1L), true)
            15 -> {
                val id = value as Long
                // Uses the same route as selector 11, but passes false as navigatePushed's last
                // argument.
                navigatePushed(navController, "blog/$id", false)
            }
            16 -> {
                val term = value as BlogTerm
                // A post opened from a link has no blog list below it: the blog tab opens first.
                if (runCatching { navController.getBackStackEntry("blog") }.isFailure) navigateToTopLevel(navController, "blog")
                navController.getBackStackEntry("blog").savedStateHandle["blog_tag_filter"] = term.slug
                // Pops down to the blog entry without removing it, so that screen becomes
                // current and can read the tag stored in its saved state.
                navController.popBackStack("blog", inclusive = false)
            }
            else -> navigatePushed(navController, Routes.userProfile((value as Long?) ?: -1L), true)
        }
    }
}
