/*
 * Row callbacks for the downloads list. One enters selection mode with the pressed item as the
 * only selection. Another plays a content summary, queued with the whole profile list.
 */
package app.sydabex.com.feature.downloads

import androidx.compose.runtime.MutableState

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.feature.profile.ProfileContentListState
import app.sydabex.com.ui.haptics.AppHaptics

/**
 * Acts only when selection mode is off. Once selecting, later invocations do nothing, so the
 * current selection is kept.
 */
internal class DownloadRowActions(
    private val haptics: AppHaptics,
    private val item: DownloadItem,
    private val selectionMode: MutableState<Boolean>,
    private val selected: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        if (!selectionMode.value) {
            haptics.fire(AppHaptics.Effect.HEAVY, 0)
            selectionMode.value = true
            // Replaces any earlier set with just this remoteUrl, the key that SelectionPruner
            // later matches against.
            selected.value = setOf(item.remoteUrl)
        }
    }
}

// Plays the given content with the whole list as its queue.
internal class PlayContentAction(
    private val onPlay: (ContentSummary, PlaybackQueueContext) -> Unit,
    private val content: ContentSummary,
    private val queueSource: String,
    private val listState: ProfileContentListState,
) : () -> Unit {
    override fun invoke() {
        // listState.items is read when the action runs, not when it is built.
        onPlay(content, PlaybackQueueContext(queueSource, listState.items))
    }
}
