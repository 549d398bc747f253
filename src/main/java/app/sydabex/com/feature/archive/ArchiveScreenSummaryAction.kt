/*
 * Binds one item to a long-click callback, yielding a no-argument lambda.
 */
package app.sydabex.com.feature.archive

import app.sydabex.com.core.model.ContentSummary

fun archiveContextCallback(onContentLongClick: (ContentSummary) -> Unit, item: ContentSummary) = {
    onContentLongClick(item)
}
