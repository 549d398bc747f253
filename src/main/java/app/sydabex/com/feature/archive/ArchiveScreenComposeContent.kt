/*
 * Wraps long-click and tab-selection callbacks into no-argument lambdas bound to an item or index.
 */
package app.sydabex.com.feature.archive

import app.sydabex.com.core.model.ContentSummary

fun summaryCallback(onContentLongClick: (ContentSummary) -> Unit, item: ContentSummary) = {
    onContentLongClick(item)
}

fun tabChangeAction(onTabSelected: (Int) -> Unit, index: Int) = {
    onTabSelected(index)
}
