/*
 * The explore tab: the explore feed's sections in one list. Messages and banners use the home
 * screen's cards, the recently played section shows the tracks played last, and every other
 * section is a rail with its "show more" action.
 */
package app.sydabex.com.feature.explore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.home.AnnouncementCard
import app.sydabex.com.feature.home.ContentRail
import app.sydabex.com.feature.home.HomeBanner
import app.sydabex.com.feature.home.collectTopBarScrollProgress
import app.sydabex.com.feature.archive.ArchiveSeed
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.LoadingBlock
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.ScreenHorizontalPadding
import app.sydabex.com.ui.theme.appBackground

/**
 * Shows one of three whole-screen states from the view model's UI state: a loader, an error block,
 * or the feed list. The recently played tracks come from a separate flow, so they can change
 * without the feed reloading.
 */
@Composable
fun ExploreScreen(
    onContentClick: (ContentSummary, PlaybackQueueContext) -> Unit,
    onOpenArchive: (ArchiveSeed) -> Unit,
    onScrollProgress: (Float) -> Unit,
    onOpenArtists: () -> Unit,
    onOpenRecentlyPlayed: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ExploreViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val recentlyPlayed by viewModel.recentlyPlayed.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // Keyed on the list state, so one collector runs for the life of this list and reports scroll
    // progress for the top bar.
    LaunchedEffect(listState) { listState.collectTopBarScrollProgress(onScrollProgress) }
    // A rail's item plays with its rail as the queue.
    val onItemClick: (ContentSummary, List<ContentSummary>) -> Unit = remember(onContentClick) {
        { item, items -> onContentClick(item, PlaybackQueueContext(items = items)) }
    }
    // Read once into a local so the null check below can smart-cast it, because state is a
    // delegated value that is read afresh on each access.
    val error = state.error
    // Loading takes precedence over an error. The list shows only when neither holds, and an error
    // replaces the whole screen, with refresh as its retry.
    when {
        state.isLoading -> LoadingBlock(modifier.fillMaxSize())
        error != null -> ErrorBlock(error, modifier.fillMaxSize(), viewModel::refresh)
        else -> LazyColumn(
            state = listState,
            modifier = modifier.fillMaxSize().background(appBackground),
            contentPadding = PaddingValues(top = 80.dp, bottom = 32.dp + LocalBottomChromeInset.current),
            verticalArrangement = Arrangement.spacedBy(28.dp),
        ) {
            // Sections keep feed order and are keyed by their own key, so each section keeps its
            // state across updates. Keys must be unique across sections, because LazyColumn
            // rejects duplicate keys.
            for (section in state.feed.sections) {
                // Dispatches on the section type string; any type not matched here falls to the
                // plain rail branch.
                when (section.sectionType) {
                    "message" -> item(key = section.key) {
                        // A blank section title is replaced by the text tx gives for its key.
                        AnnouncementCard(
                            section.title.ifBlank { tx("home.aaa197", "پیام امروز") },
                            section.message,
                            Modifier.padding(horizontal = ScreenHorizontalPadding),
                        )
                    }
                    "banner" -> item(key = section.key) {
                        HomeBanner(section, Modifier.padding(horizontal = ScreenHorizontalPadding))
                    }
                    // Shown only when something has been played.
                    "recently_played" -> if (recentlyPlayed.isNotEmpty()) {
                        item(key = section.key) {
                            // The section keeps its title and key, but its items are swapped for
                            // those of the recentlyPlayed flow. Its show-more ignores the archive
                            // seed and opens the recently played screen.
                            ContentRail(
                                section.copy(items = recentlyPlayed),
                                onItemClick,
                                { onOpenRecentlyPlayed() },
                                onOpenArtists,
                            )
                        }
                    }
                    else -> item(key = section.key) {
                        // Plain rails pass onOpenArchive unchanged, so their show-more opens the
                        // archive with the seed ContentRail gives it.
                        ContentRail(section, onItemClick, onOpenArchive, onOpenArtists)
                    }
                }
            }
        }
    }
}
