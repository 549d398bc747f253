package app.sydabex.com.feature.video

import androidx.lifecycle.viewModelScope

import app.sydabex.com.core.model.ContentSummary

import kotlinx.coroutines.launch

/**
 * Seeds the like state from [summary] when it is already liked. Local items (id <= 0) are skipped.
 */
internal fun VideoPlayerViewModel.seedLikeIfNeeded(summary: ContentSummary) {
    val id = summary.id
    // This skips items with an id of 0 or less, and items that are not already liked.
    if (id <= 0L || !summary.isLiked) return
    // This sends like = true rather than a toggle, so running it again repeats the same state.
    seedLike(id)
}
