/*
 * Turns one click value into navigation. Id 0 reads the argument as an artist id, clears a
 * captured boolean state and pushes the artist route. Every other id reads it as an ArchiveSeed
 * and opens the archive, using a tabbed flag from the current AccessState config. The captured
 * state must therefore hold a Boolean for id 0 and an AccessState otherwise, or the cast fails at
 * click time.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.sydabex.com.core.policy.AccessState
import app.sydabex.com.feature.archive.ArchiveSeed

/**
 * Navigation callback; [id] 0 opens an artist page, 1 to 3 open an archive from the home,
 * explore and artist screens respectively.
 */
internal class ArtistOrArchiveLambda(
    private val navController: NavHostController,
    private val state: State<*>,
    private val id: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (this.id) {
            0 -> {
                val artistId = p1 as Long
                (this.state as MutableState<Boolean>).value = false
                navigatePushed(this.navController, Routes.artist(artistId, ""), true)
            }
            1 -> {
                // The state is read on each click, so the latest config flag applies.
                openArchive(
                    this.navController,
                    p1 as ArchiveSeed,
                    (this.state.value as AccessState).config.archive.homeTabbed,
                )
            }
            2 -> {
                openArchive(
                    this.navController,
                    p1 as ArchiveSeed,
                    (this.state.value as AccessState).config.archive.exploreTabbed,
                )
            }
            else -> {
                // Covers id 3 and any unexpected id, and both use the artist flag.
                openArchive(
                    this.navController,
                    p1 as ArchiveSeed,
                    (this.state.value as AccessState).config.archive.artistTabbed,
                )
            }
        }
    }
}
