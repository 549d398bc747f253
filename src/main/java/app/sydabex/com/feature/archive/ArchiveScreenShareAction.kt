/*
 * Builds share actions for the archive, profile and recent screens. All three pass the item's id,
 * title, subtitle and shareLink(item) to shareContentLink, together with a label from tx. They
 * differ only in the key's prefix, so each screen's label is looked up under its own key while the
 * literal passed alongside stays the same.
 */
package app.sydabex.com.feature.archive

import android.content.Context
import app.sydabex.com.ui.components.shareContentLink
import app.sydabex.com.ui.components.shareLink
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx

fun shareAction(context: Context, item: ContentSummary) = {
    context.shareContentLink(
        item.id,
        item.title,
        item.subtitle,
        tx("archive.06b5d8", "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc"),
        shareLink(item)
    )
}

fun profileShareAction(context: Context, item: ContentSummary) = {
    context.shareContentLink(
        item.id,
        item.title,
        item.subtitle,
        tx("profile.06b5d8", "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc"),
        shareLink(item)
    )
}

fun recentShareAction(context: Context, item: ContentSummary) = {
    context.shareContentLink(
        item.id,
        item.title,
        item.subtitle,
        tx("recent.06b5d8", "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc"),
        shareLink(item)
    )
}
