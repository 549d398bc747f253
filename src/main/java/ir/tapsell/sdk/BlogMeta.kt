/*
 * Builds a blog post's meta line as one wrapping row of icon-and-text items. BlogMeta works out
 * each text from the post: it turns numbers into Persian digits and places them in translated
 * templates through tx. MetaItem only lays out a single icon and text pair. Items that do not fit
 * move to a new line, with a 14dp gap between items and 6dp between lines.
 */
package ir.tapsell.sdk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarMonth
import androidx.compose.material.icons.rounded.ChatBubbleOutline
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.core.time.TehranZone
import app.sydabex.com.core.time.formatJalali
import app.sydabex.com.core.time.parseServerInstant
import app.sydabex.com.core.time.toPersianDigits
import app.sydabex.com.feature.blog.BlogPost
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary

/*
 * App code (the blog post's meta line) under the package its callers import it from.
 */

/**
 * The post's date (Jalali, or the server's text when it does not parse), reading time, views and
 * comments; the reading time and the comments only when above zero.
 */
@Composable
fun BlogMeta(post: BlogPost) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // When parseServerInstant cannot read publishedAt in TehranZone it returns null, and the
        // raw server string is used instead, so an unparsable date still shows as sent.
        val date = parseServerInstant(post.publishedAt, TehranZone)?.let { formatJalali(it, false) } ?: post.publishedAt
        // An empty or blank publishedAt leaves nothing to show, so the date item is skipped rather
        // than drawn as a bare icon.
        if (date.isNotBlank()) MetaItem(Icons.Rounded.CalendarMonth, date)
        if (post.readingMinutes > 0) {
            MetaItem(
                Icons.Rounded.Schedule,
                tx("blog.a3637a", "{minutes} دقیقه مطالعه", "minutes" to post.readingMinutes.toString().toPersianDigits()),
            )
        }
        // The views item has no zero guard, unlike reading time and comments, so zero views still
        // shows. For example, 1250 becomes "1250" in Persian digits inside the count template.
        MetaItem(Icons.Rounded.Visibility, tx("blog.252e84", "{count} بازدید", "count" to post.views.toString().toPersianDigits()))
        if (post.commentCount > 0) {
            MetaItem(
                Icons.Rounded.ChatBubbleOutline,
                tx("blog.48417a", "{count} دیدگاه", "count" to post.commentCount.toString().toPersianDigits()),
            )
        }
    }
}

/** A small primary-tinted icon followed by its text. */
@Composable
fun MetaItem(icon: ImageVector, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null contentDescription keeps the icon out of accessibility output, so the text beside
        // it carries the meaning.
        Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = appPrimary)
        Spacer(Modifier.width(8.dp))
        Text(text, color = appMuted, style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Medium)
    }
}
