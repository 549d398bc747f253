package app.sydabex.com.feature.search

import androidx.compose.runtime.MutableState
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.collection.CollectionViewModel
import app.sydabex.com.feature.downloads.exitSelection

/**
 * Click action shared by several search and downloads lambdas; [kind] selects which one runs.
 */
class SearchActiveAction(
    private val target: Any?, private val kind: Int, private val item: Any?, private val extra: Any?
) : Function0<Unit> {

    /**
     * Same as the primary constructor with the arguments in another order; the download item
     * becomes the target.
     */
    constructor(downloadItem: DownloadItem?, extra: Any?, item: Any?, kind: Int) :
        this(downloadItem, kind, item, extra)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Each branch casts the fields unchecked, so a kind paired with arguments of other types
        // throws ClassCastException on click.
        when (kind) {
            // Runs a search for the given query on the "all" tab.
            0 -> {
                (extra as MutableState<String>).value = "all"
                val viewModel = target as SearchViewModel
                val query = item as String
                // The field is updated before submitting so the text shown matches the query that
                // runs.
                viewModel.onQueryChange(query)
                viewModel.submit(query)
            }
            // Toggles a download between paused and running depending on its status.
            1 -> when ((target as DownloadItem?)?.status) {
                "downloading", "queued" -> (extra as CollectionViewModel).pauseDownload(item as String)
                "paused", "failed" -> (extra as CollectionViewModel).resumeDownload(item as String)
                else -> Unit
            }
            // Adds or removes a download from the selection; leaves selection mode once it is empty.
            2 -> (extra as MutableState<Set<String>>).value.toMutableSet().apply {
                // Works on a copy and assigns it back, so the state holds a new Set and observers
                // recompose.
                val url = (target as DownloadItem).remoteUrl
                if (contains(url)) remove(url) else add(url)
                extra.value = this
                // Checked after the assignment, so selection mode is left with the state already
                // empty.
                if (isEmpty()) (item as MutableState<Boolean>).exitSelection(extra)
            }
            // Plays an item from the recently played list.
            else -> (target as (ContentSummary, PlaybackQueueContext) -> Unit)(
                item as ContentSummary,
                PlaybackQueueContext(tx("recent.f34b2e", "پیش تر شنیده اید"), extra as List<ContentSummary>)
            )
        }
    }
}
