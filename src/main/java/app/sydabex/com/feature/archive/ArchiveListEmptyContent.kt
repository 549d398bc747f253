/*
 * Provides the empty-state content for the archive and followed-playlists lists. The two builder
 * functions return LazyListScope extensions that each add a single item. ArchiveScreenEmptyItem
 * renders the archive variant inside an item the caller has already opened. All three go through
 * ArchiveListItemContent, whose kind picks between a viewport-filling, centred AppEmptyState and a
 * full-width padded one, and whose optional action decides whether a button appears.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.BookmarkAdded
import androidx.compose.material.icons.rounded.LibraryMusic
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import coil.util.AppEmptyState

/**
 * Returned as a lambda for the caller to apply inside a lazy list's content. It adds one item of
 * kind 0, and because the action is non-null the button is always shown.
 */
fun archiveListEmptyContent(onEmptyAction: () -> Unit): LazyListScope.() -> Unit = {
    item(content = ArchiveListItemContent(0, onEmptyAction))
}

/**
 * Same as above with kind 1, so the item takes the playlists' full-width padded layout instead of
 * filling the viewport.
 */
fun playlistEmptyContent(onEmptyAction: () -> Unit): LazyListScope.() -> Unit = {
    item(content = ArchiveListItemContent(1, onEmptyAction))
}

/** The archive's empty state with no action, as a list item. */
@Composable
fun LazyItemScope.ArchiveScreenEmptyItem() {
    // Invokes the content directly on this item scope; with a null action, no label or callback
    // reaches AppEmptyState.
    ArchiveListItemContent(0, null).invoke(this)
}

/**
 * The empty state of a list as a list item: [kind] 0 the archive's, centred in the viewport, any
 * other kind the followed playlists'. The button runs [onAction] and is left out without one.
 */
class ArchiveListItemContent(
    private val kind: Int,
    private val onAction: (() -> Unit)?,
) : @Composable (LazyItemScope) -> Unit {
    /**
     * Implementing the composable function type lets an instance be passed straight as item
     * content, as the builders above do.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Only 0 selects the archive layout; 1 and every other value fall to the else branch.
        if (kind == 0) {
            // fillParentMaxSize only exists on LazyItemScope, so this Box must stay inside an item
            // to fill the viewport and centre its content.
            Box(
                modifier = with(scope) { Modifier.fillParentMaxSize() },
                contentAlignment = Alignment.Center
            ) {
                // The Box supplies size and centring, so the state itself gets a bare Modifier.
                AppEmptyState(
                    icon = Icons.Rounded.LibraryMusic,
                    title = tx(
                        "archive.756914",
                        "\u0641\u0639\u0644\u0627\u064b \u0686\u06cc\u0632\u06cc \u0627\u06cc\u0646\u062c\u0627 \u0646\u06cc\u0633\u062a"
                    ),
                    subtitle = tx(
                        "archive.5067c4",
                        "\u0645\u062d\u062a\u0648\u0627\u06cc\u06cc \u062f\u0631 \u0627\u06cc\u0646 \u0628\u062e\u0634 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f. \u06a9\u0645\u06cc \u0628\u0639\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u0633\u0631 \u0628\u0632\u0646\u06cc\u062f."
                    ),
                    modifier = Modifier,
                    actionLabel = onAction?.let { tx("archive.a7976d", "\u0628\u0627\u0632\u06af\u0634\u062a") },
                    onAction = onAction
                )
            }
        } else {
            AppEmptyState(
                icon = Icons.Rounded.BookmarkAdded,
                title = tx(
                    "playlists.0682e2",
                    "\u0647\u0646\u0648\u0632 \u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u06cc \u0631\u0627 \u062f\u0646\u0628\u0627\u0644 \u0646\u06a9\u0631\u062f\u0647\u200c\u0627\u06cc\u062f"
                ),
                subtitle = tx(
                    "playlists.a08f6b",
                    "\u062f\u0631 \u0635\u0641\u062d\u0647 \u0647\u0631 \u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a \u0639\u0645\u0648\u0645\u06cc\u060c \u00ab\u062f\u0646\u0628\u0627\u0644 \u06a9\u0631\u062f\u0646\u00bb \u0631\u0627 \u0628\u0632\u0646\u06cc\u062f \u062a\u0627 \u0627\u06cc\u0646\u062c\u0627 \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0634\u0648\u062f."
                ),
                modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
                actionLabel = onAction?.let {
                    // The label is built only when onAction exists, so label and callback are
                    // either both present or both null, as in the archive branch.
                    tx(
                        "playlists.5c9b93",
                        "\u0645\u0634\u0627\u0647\u062f\u0647 \u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u200c\u0647\u0627\u06cc \u0639\u0645\u0648\u0645\u06cc"
                    )
                },
                onAction = onAction
            )
        }
    }
}
