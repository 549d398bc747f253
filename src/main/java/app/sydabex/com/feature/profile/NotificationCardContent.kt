/*
 * Renders one notification as an elevated card and turns its server timestamp into a short
 * relative-time label. The caller owns the read, busy and manage flags; the card only displays
 * them and reports a mark-read tap by passing the whole item to onMarkRead. The read flag drives
 * three things together: the leading dot colour, the status pill, and whether the mark-read button
 * appears. The time label is computed during composition, so it only changes when the card
 * recomposes.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.AppNotification
import app.sydabex.com.core.text.tx
import app.sydabex.com.core.time.TehranZone
import app.sydabex.com.core.time.formatJalali
import app.sydabex.com.core.time.parseServerInstant
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import java.time.Duration
import java.time.Instant

/**
 * Single notification card showing a leading read-state dot, a title + relative time, the body text,
 * a StatusPill reflecting the read state, and (for managers) a mark-read button when unread.
 */
@Composable
internal fun NotificationCard(
    item: AppNotification,
    isRead: Boolean,
    isBusy: Boolean,
    canManage: Boolean,
    onMarkRead: (AppNotification) -> Unit,
    modifier: Modifier,
) {
    SoftElevatedCard(
        modifier = modifier,
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 10dp dot that is a faded muted colour once read and the primary colour while
                // unread.
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .background(
                            if (isRead) appMuted.copy(alpha = 0.4f) else appPrimary,
                            CircleShape,
                        ),
                )
                // A blank title falls back to a localized default. weight(1f) gives the title all
                // leftover width, so the time label keeps its natural size and a long title is cut
                // to one line with an ellipsis.
                Text(
                    text = item.title.ifBlank { tx("profile.05b529", "اعلان") },
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                Text(
                    text = relativeNotificationTime(item.createdAt),
                    color = appMuted,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The body Text is left out when blank, so the column's 14dp spacing leaves no empty
            // gap under the header.
            if (item.text.isNotBlank()) {
                Text(
                    text = item.text,
                    color = appMuted.copy(alpha = 0.92f),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // highlighted is the inverse of isRead, so StatusPill uses the primary colour for
                // an unread item and the success colour for a read one.
                StatusPill(
                    text = if (isRead) tx("profile.5e816a", "خوانده شده") else tx("profile.168a3a", "خوانده نشده"),
                    highlighted = !isRead,
                )
                Spacer(modifier = Modifier.weight(1f))
                // The button needs a manager, an unread item and a non-blank stableKey, which is
                // also the key the list uses to look up busy state. While busy the button is
                // disabled, so repeat taps are ignored until the caller drops the key from its
                // busy set.
                if (canManage && !isRead && item.stableKey.isNotBlank()) {
                    Button(
                        onClick = { onMarkRead(item) },
                        enabled = !isBusy,
                    ) {
                        if (isBusy) {
                            // The spinner uses appBackground so it contrasts with the button fill.
                            // At 16dp it keeps the button close to its text height.
                            CircularProgressIndicator(
                                modifier = Modifier.size(16.dp),
                                strokeWidth = 2.dp,
                                color = appBackground,
                            )
                        } else {
                            Text(tx("profile.0cc60e", "خواندن"))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Relative label for a server timestamp: blank stays empty, unparsable values are shown as-is,
 * anything a week or older falls back to a Jalali date.
 */
private fun relativeNotificationTime(createdAt: String): String {
    if (createdAt.isBlank()) return ""
    // Parsing uses TehranZone. When it yields null, the raw server string is shown unchanged
    // instead of a relative label.
    val instant = parseServerInstant(createdAt, TehranZone) ?: return createdAt
    // Each toX call truncates. A gap of 90 minutes gives minutes = 90 and hours = 1, so it reads
    // as one hour ago.
    val duration = Duration.between(instant, Instant.now())
    val minutes = duration.toMinutes()
    val hours = duration.toHours()
    val days = duration.toDays()
    // Units are checked smallest first: 45 minutes stays in the minutes branch, 30 hours gives
    // days = 1, and 8 days reaches the Jalali date. A createdAt later than now gives a negative
    // duration, which lands in the first branch.
    return when {
        minutes < 1L -> tx("profile.a4bc0f", "لحظاتی پیش")
        minutes < 60L -> tx("profile.a71e8a", "{minutes} دقیقه پیش", "minutes" to minutes)
        hours < 24L -> tx("profile.41c670", "{hours} ساعت پیش", "hours" to hours)
        days < 7L -> tx("profile.a3869a", "{days} روز پیش", "days" to days)
        else -> formatJalali(instant, false)
    }
}
