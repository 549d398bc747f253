package app.sydabex.com.feature.archive

import androidx.compose.runtime.MutableState
import app.sydabex.com.core.model.ContentSummary

/**
 * A row's click: opens [item] with the list's [title]. [items] is the list the row belongs to;
 * [kind] tells apart the rows that share this action.
 */
class ArchiveListClickAction(
    private val onContentClick: (ContentSummary, String) -> Unit,
    private val item: ContentSummary,
    private val title: String,
    val items: List<ContentSummary>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        onContentClick(item, title)
    }
}

/**
 * A row's long press or options button: makes [item] the one the options sheet shows. [kind]
 * tells apart the two gestures, which do the same.
 */
class ArchiveListStateAction(
    private val item: ContentSummary,
    private val selected: MutableState<ContentSummary?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        selected.value = item
    }
}
