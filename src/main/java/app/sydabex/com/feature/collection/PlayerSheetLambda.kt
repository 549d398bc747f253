/*
 * Dispatches to one of ten screen, sheet or card composables according to the code fixed at
 * construction, passing the same Boolean to every target along with four untyped slots. Each
 * branch casts the slots to the types its composable expects, and what a slot holds changes from
 * branch to branch, so the caller must pack its arguments to match the code it passes. A null or
 * mismatched value makes a cast throw during composition, while generic parts such as list element
 * or function parameter types are erased and go unchecked.
 */
package app.sydabex.com.feature.collection

import app.sydabex.com.ui.components.NotificationsList
import app.sydabex.com.ui.components.ProfileNotificationsScreen
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

import app.sydabex.com.core.model.MyPlaylist
import app.sydabex.com.feature.artistsarchive.ArtistsArchiveViewModel
import app.sydabex.com.feature.downloads.DownloadsScreen
import app.sydabex.com.feature.downloads.DownloadsViewModel
import app.sydabex.com.feature.explore.PublicPlaylistsViewModel
import app.sydabex.com.feature.profile.NotificationsViewModel
import app.sydabex.com.feature.profile.OptionCard
import app.sydabex.com.feature.profile.PrivacyOption
import app.sydabex.com.feature.profile.PublicProfileSection

private class PlayerSheetLambda(
    private val actionArtistId: Int,
    private val flag: Boolean,
    private val Action: Any?,
    private val selectedItem: Any?,
    private val selectedCategory: Any?,
    private val actionCurrentPosition: Any?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (actionArtistId) {
            0 -> {
                val ok = selectedItem as () -> Unit
                val setSelectedCategory = actionCurrentPosition as () -> Unit
                SleepTimerPickerSheet(flag, Action as () -> Unit, selectedCategory as (Int) -> Unit, ok, setSelectedCategory)
            }
            1 -> {
                // The view model sits in actionCurrentPosition for codes 1 and 3 but in
                // selectedCategory for code 2, where actionCurrentPosition holds the Modifier
                // instead.
                val viewModel = actionCurrentPosition as ArtistsArchiveViewModel
                ArtistsArchiveScreen(Action as () -> Unit, selectedCategory as (Artist) -> Unit, selectedItem as Modifier, flag, viewModel)
            }
            2 -> {
                val viewModel = selectedCategory as DownloadsViewModel
                DownloadsScreen(Action as () -> Unit, selectedItem as () -> Unit, actionCurrentPosition as Modifier, flag, viewModel)
            }
            3 -> {
                val viewModel = actionCurrentPosition as PublicPlaylistsViewModel
                PublicPlaylistsScreen(Action as () -> Unit, selectedCategory as (PublicPlaylist) -> Unit, selectedItem as Modifier, flag, viewModel)
            }
            4 -> {
                // Here selectedCategory still means the field; the local declared two lines down
                // shadows it only from that point on within this branch.
                val ok = selectedCategory as MyPlaylist
                val setSelectedCategory = selectedItem as () -> Unit
                val selectedCategory = actionCurrentPosition as () -> Unit
                MyPlaylistCard(ok, flag, Action as () -> Unit, setSelectedCategory, selectedCategory)
            }
            5 -> {
                val ok = selectedItem as String
                val selectedCategory = actionCurrentPosition as (Boolean) -> Unit
                // The explicit this. reaches the field, because the local selectedCategory, taken
                // from actionCurrentPosition, shadows it; both are passed as (Boolean) -> Unit
                // callbacks.
                PublicProfileSection(Action as String, this.selectedCategory as (Boolean) -> Unit, ok, flag, selectedCategory)
            }
            6 -> {
                val ok = actionCurrentPosition as ImageVector
                val selectedCategory = Action as () -> Unit
                // Here the field holds a Modifier, while in code 7 the same slot holds the view
                // model.
                val setSelectedCategory = this.selectedCategory as Modifier
                PrivacyOption(selectedItem as String, ok, flag, selectedCategory, setSelectedCategory)
            }
            7 -> {
                val ok = actionCurrentPosition as SnackbarHostState
                val selectedCategory = this.selectedCategory as NotificationsViewModel
                // The cast to Modifier.Companion accepts only the bare Modifier object, so a
                // chained modifier in selectedItem throws here.
                ProfileNotificationsScreen(Action as () -> Unit, selectedItem as Modifier.Companion, flag, ok, selectedCategory)
            }
            8 -> {
                val ok = Action as List<NotificationFeedItem>
                val selectedCategory = this.selectedCategory as (String) -> Unit
                NotificationsList(ok, selectedItem as Set<String>, actionCurrentPosition as Set<String>, flag, selectedCategory)
            }
            else -> {
                val ok = selectedCategory as @Composable () -> Unit
                val setSelectedCategory = Action as () -> Unit
                OptionCard(flag, selectedItem as String, actionCurrentPosition as String, ok, setSelectedCategory)
            }
        }
    }
}
