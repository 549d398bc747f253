/*
 * Runs one of three click actions chosen by id, reading its inputs from five untyped slots. What
 * each slot holds depends on the id, and the casts happen only when clicked. Id 0 starts a
 * download and then shows a notice. Id 1 rebuilds the blog filters from three captured states and
 * hands them to a callback. Other ids toggle a playlist follow with haptic feedback, then call a
 * completion callback.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaylistFollowState
import app.sydabex.com.feature.blog.BlogFilters
import app.sydabex.com.feature.blog.BlogOrder
import app.sydabex.com.feature.blog.BlogUiState
import app.sydabex.com.ui.components.PlaylistFollowViewModel
import app.sydabex.com.ui.haptics.AppHaptics
import kotlinx.coroutines.CoroutineScope

/**
 * Click callback shared by several buttons; [id] selects the action:
 * 0 starts a download, 1 applies blog filters, anything else toggles a playlist follow.
 */
internal class ClickAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val id: Int,
) : () -> Unit {

    /**
     * Reorders its arguments into the slots the follow branch reads: state first, summary second,
     * haptics third, view model fourth and callback fifth, with id 2.
     */
    constructor(
        state: PlaylistFollowState,
        haptics: AppHaptics,
        follow: PlaylistFollowViewModel,
        summary: ContentSummary,
        onToggled: () -> Unit,
    ) : this(state, summary, haptics, follow, onToggled, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (this.id) {
            0 -> {
                val model = first as NavigationPlayerViewModel
                val summary = second as ContentSummary
                model.startDownload(summary)
                val snackbarState = fourth as SnackbarHostState
                val scope = fifth as CoroutineScope
                showDownloadStartedNotice(summary.title, third as NavHostController, snackbarState, scope)
            }
            1 -> {
                val filters = (second as BlogUiState).filters
                val category = (third as MutableState<*>).value as String
                // copy keeps every other filter field; only search, category and order come from
                // the states' current values.
                val updated = filters.copy(
                    search = (fourth as MutableState<*>).value as String,
                    category = category,
                    orderBy = (fifth as MutableState<*>).value as BlogOrder,
                )
                (first as (BlogFilters) -> Unit).invoke(updated)
            }
            else -> {
                val state = first as PlaylistFollowState
                val haptics = third as AppHaptics
                // The state is read before toggle. So an already followed playlist, about to be
                // unfollowed, gets TICK at 4, and an unfollowed one gets CLICK at 6.
                if (state.isFollowed) {
                    haptics.fire(AppHaptics.Effect.TICK, 4)
                } else {
                    haptics.fire(AppHaptics.Effect.CLICK, 6)
                }

                val follow = fourth as PlaylistFollowViewModel
                val summary = second as ContentSummary
                follow.toggle(summary, state)

                (fifth as () -> Unit).invoke()
            }
        }
    }
}
