/*
 * Immutable state for the collection screen, with defaults for an empty first render; the download
 * map, removing-id set and follow flags are updated by copying, not in place.
 */
package app.sydabex.com.feature.collection

import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.DownloadItem

data class CollectionUiState(
    val isLoading:Boolean = false,
    val error:String? = null,
    val detail:CollectionDetail = CollectionDetail(id = 0L),
    val downloads:Map<String,DownloadItem> = emptyMap(),
    val isOwnPlaylist:Boolean = false,
    val removingItemIds:Set<Long> = emptySet(),
    val isFollowBusy:Boolean = false,
    val isFollowStateFresh:Boolean = false,
)
