package app.sydabex.com.feature.collection

import app.sydabex.com.core.model.CollectionDetail
import app.sydabex.com.core.model.DownloadItem

/**
 * All fields are val, so each change is a new instance made with copy().
 */
data class CollectionUiState(
    val isLoading:Boolean,
    val error:String?,
    val detail:CollectionDetail,
    val downloads:Map<String,DownloadItem>,
    val isOwnPlaylist:Boolean,
    val removingItemIds:Set<String>,
    val isFollowBusy:Boolean,
    val isFollowStateFresh:Boolean,
)
