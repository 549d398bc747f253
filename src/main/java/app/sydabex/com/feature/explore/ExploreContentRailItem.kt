/*
 * Renders one row of a lazy list for five row kinds, chosen by classId: content cards, download
 * rows, playlist cards, content list rows and search result rows. The untyped constructor fields
 * mean something different in each branch and are cast back inside invoke, so the caller must pass
 * values whose runtime types match the branch it selects, or a cast throws. Each branch reads its
 * element as items[index], builds click handlers from the captured values, and hands everything to
 * one row composable along with the composer.
 */
package app.sydabex.com.feature.explore

import app.sydabex.com.ui.components.ContentCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.MyPlaylist
import app.sydabex.com.feature.archive.ArchiveListClickAction
import app.sydabex.com.feature.archive.ArchiveListStateAction
import app.sydabex.com.feature.downloads.DownloadRow
import app.sydabex.com.feature.downloads.DownloadsScreenAction
import app.sydabex.com.feature.downloads.DownloadsViewModel
import app.sydabex.com.feature.downloads.DownloadsViewModelAction
import app.sydabex.com.feature.profile.MyPlaylistCard
import app.sydabex.com.feature.profile.MyPlaylistsUiState
import app.sydabex.com.feature.profile.MyPlaylistsViewModel
import app.sydabex.com.feature.profile.ProfileContentListState
import app.sydabex.com.feature.search.SearchActiveScreenAction
import app.sydabex.com.feature.search.SearchResultAction
import app.sydabex.com.feature.search.SearchResultRow
import app.sydabex.com.feature.search.SearchTabsAction
import app.sydabex.com.feature.userprofile.UserProfileContentAction
import app.sydabex.com.ui.components.ContentListRow
import app.sydabex.com.ui.haptics.AppHaptics
import coil.size.Dimension

/**
 * The five Any? slots have no fixed type; sheetItemDelegate, for example, is a MutableState of a
 * summary in branch 0, the selection-mode flag in branch 1 and a nullable item action in branch 3.
 */
private class ExploreContentRailItem(
    private val items: List<Any?>,
    private val itemsInlined: Any?,
    private val onContentClick: Any?,
    private val sheetItemDelegate: Any?,
    private val titleInlined: Any?,
    private val classId: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * index comes from the lazy list and must be a valid position in items; no branch uses the
     * scope parameter.
     */
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                val summary = items[index] as ContentSummary
                // The MutableState holder itself is passed on rather than its current value, so
                // the handler works on the shared holder.
                val onShowSheet = ArchiveListStateAction(
                    summary,
                    sheetItemDelegate as MutableState<ContentSummary?>,
                    4
                )
                // The click handler captures the title and the full item list as well as the
                // tapped summary.
                val onClick = ArchiveListClickAction(
                    onContentClick as (ContentSummary, String) -> Unit,
                    summary,
                    titleInlined as String,
                    itemsInlined as List<ContentSummary>,
                    1
                )
                ContentCard(summary, null, null, false, onShowSheet, onClick, composer, 0, 14)
            }

            1 -> {
                val download = items[index] as DownloadItem
                val selectionMode = sheetItemDelegate as MutableState<Boolean>
                // Reading .value here, during composition, makes the row recompose when the
                // selection mode or the selected set changes.
                val isSelectionMode = selectionMode.value
                val selectedUrls = titleInlined as MutableState<Set<String>>
                // Selection is keyed by remoteUrl, so two downloads with the same remote URL show
                // as selected together.
                val isSelected = selectedUrls.value.contains(download.remoteUrl)
                val onClick = SearchActiveScreenAction(download, selectedUrls, selectionMode, 2)
                val haptics = itemsInlined as AppHaptics
                // The long click gets the haptics along with both state holders, while the plain
                // click gets only the states.
                val onLongClick = DownloadsScreenAction(haptics, download, selectionMode, selectedUrls, 0)
                val viewModel = onContentClick as DownloadsViewModel
                // The three view-model actions differ only by their last argument, 0, 1 and 2, and
                // are passed in that order as the row's primary, secondary and tertiary actions.
                val onPrimaryAction = DownloadsViewModelAction(viewModel, download, 0)
                val onSecondaryAction = DownloadsViewModelAction(viewModel, download, 1)
                val onTertiaryAction = DownloadsViewModelAction(viewModel, download, 2)
                DownloadRow(
                    download,
                    isSelectionMode,
                    isSelected,
                    onClick,
                    onLongClick,
                    onPrimaryAction,
                    onSecondaryAction,
                    onTertiaryAction,
                    composer,
                    0
                )
            }

            2 -> {
                val playlist = items[index] as MyPlaylist
                val deletingId = (sheetItemDelegate as MutableState<MyPlaylistsUiState>).value.deletingId
                // A playlist shows as deleting only when the ui state's deletingId is non-null and
                // equals its id; deletingId 5 marks the playlist with id 5 and no other, and null
                // marks none.
                val isDeleting = deletingId != null && deletingId == playlist.id
                val onPlaylistClick = itemsInlined as (MyPlaylist) -> Unit
                // The click, delete and more handlers share one action class and are told apart by
                // 7, 8 and 9.
                val onClick = SearchTabsAction(onPlaylistClick, 7, playlist)
                val viewModel = onContentClick as MyPlaylistsViewModel
                val onDelete = SearchTabsAction(viewModel, 8, playlist)
                val onMore = SearchTabsAction(playlist, 9, titleInlined as MutableState<MyPlaylist?>)
                MyPlaylistCard(playlist, isDeleting, onClick, onDelete, onMore, composer, 0)
            }

            3 -> {
                val summary = items[index] as ContentSummary
                val title = summary.title
                var subtitle = summary.subtitle
                // isBlank treats whitespace-only text as empty, so a subtitle of "  " is replaced
                // by the fallback label computed from the summary.
                if (subtitle.isBlank()) {
                    subtitle = Dimension.typeLabelFallback(summary)
                }
                val coverUrl = summary.coverUrl
                // The cover URL wins when it is not blank; with coverUrl "" and imageUrl "a.jpg"
                // the row shows "a.jpg".
                val imageUrl = if (coverUrl.isBlank()) summary.imageUrl else coverUrl
                val onClick = DownloadsScreenAction(
                    onContentClick as (ContentSummary, String) -> Unit,
                    summary,
                    titleInlined as String,
                    itemsInlined as ProfileContentListState,
                    1
                )
                // The per-item action is optional; when it is null, both the long-click and the
                // more handlers are null, and when it is set, both wrap it with the same summary
                // but different modes, 3 and 4.
                val onItemAction = sheetItemDelegate as ((ContentSummary) -> Unit)?
                val onLongClick = if (onItemAction == null) null else UserProfileContentAction(onItemAction, summary, 3)
                val onMoreClick = if (onItemAction != null) UserProfileContentAction(onItemAction, summary, 4) else null
                ContentListRow(
                    title,
                    subtitle,
                    imageUrl,
                    onClick,
                    null,
                    onLongClick,
                    onMoreClick,
                    false,
                    false,
                    false,
                    false,
                    composer,
                    0,
                    1936
                )
            }

            else -> {
                // Any classId outside 0 to 3 lands here; the handler gets the item action and the
                // content click callback, plus the title and the full list.
                val summary = items[index] as ContentSummary
                val onClick = SearchResultAction(
                    summary,
                    sheetItemDelegate as (ContentSummary) -> Unit,
                    onContentClick as (ContentSummary, String) -> Unit,
                    titleInlined as String,
                    itemsInlined as List<ContentSummary>
                )
                SearchResultRow(summary, onClick, composer, 0)
            }
        }
    }
}
