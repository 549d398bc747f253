/*
 * Holds the arguments of one ExploreContentRail call and repeats that call when invoked with a
 * composer, so the rail can be composed again with the same title, items, callbacks and default
 * mask.
 */
package app.sydabex.com.feature.explore

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.sydabex.com.core.model.ContentSummary

private class ExploreContentRailLambda(
    private val title: String,
    private val items: List<ContentSummary>,
    private val onContentClick: (ContentSummary, String) -> Unit,
    private val subtitle: String?,
    private val onSeeAll: (() -> Unit)?,
    private val default: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored; the call always passes updateChangedFlags(1) and
        // the stored default unchanged.
        ExploreContentRail(
            title = title,
            items = items,
            onContentClick = onContentClick,
            subtitle = subtitle,
            onSeeAll = onSeeAll,
            composer = composer,
            changed = updateChangedFlags(1),
            default = default
        )
    }
}
