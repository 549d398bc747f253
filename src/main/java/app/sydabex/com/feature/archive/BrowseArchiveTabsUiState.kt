package app.sydabex.com.feature.archive

import app.sydabex.com.core.model.ContentSummary

/** One tab of the browse archive: its key ("latest", "trend", "special") and its label. */
data class BrowseArchiveTab(val key: String, val label: String)

/**
 * One tab's list: its items and paging, and the flags of the request in flight. A tab starts at
 * page 1, not yet loaded.
 */
data class BrowseArchiveTabState(
    val items: List<ContentSummary> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
    val loadMoreError: String? = null,
    val nextPage: Int? = 1,
    val hasNextPage: Boolean = false,
    val loadedOnce: Boolean = false,
)

/** The browse archive: its title and params, the tabs and each tab's list by key. */
data class BrowseArchiveTabsUiState(
    val title: String,
    val archiveParams: Map<String, String>,
    val activeTabKey: String,
    val tabs: List<BrowseArchiveTab>,
    val tabStates: Map<String, BrowseArchiveTabState>,
)

/** The top bar's play button: what it does and whether this list is the one playing. */
class ArchivePlayAction(val onClick: () -> Unit, val isPlaying: Boolean)

/** An archive's params as the server's query takes them: values as text, empty ones left out. */
fun Map<String, Any?>.sanitizeArchiveParams(): Map<String, String> =
    mapNotNull { (key, value) -> value?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { key to it } }.toMap()

/** The params of one tab: the archive's own, with the tab's flag ("trend", "special") in place of theirs. */
fun buildTabArchiveParams(tabKey: String, archiveParams: Map<String, String>): Map<String, String> =
    archiveParams - "trend" - "special" + (if (tabKey == "latest") emptyMap() else mapOf(tabKey to "true"))

/** What keeps an item once in a list: its id, the key the lists are keyed by. */
val ContentSummary.archiveKey: Long get() = id

/** Whether the last visible row has come within four rows of the end of the tab's items. */
fun androidx.compose.foundation.lazy.LazyListState.listStateSnapshot(tabState: BrowseArchiveTabState): Boolean =
    (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) >= tabState.items.lastIndex - 4

/** Near the end of the active tab's list while it has a next page: time to load it. */
fun Boolean.shouldAutoLoadNextPage(tab: BrowseArchiveTab, state: BrowseArchiveTabsUiState): Boolean =
    this && tab.key == state.activeTabKey && state.tabStates[tab.key]?.hasNextPage == true
