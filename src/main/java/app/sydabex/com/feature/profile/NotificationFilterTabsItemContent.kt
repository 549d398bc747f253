/*
 * Draws one pill per NotificationFilter entry, in enum order, and fills the active pill with the
 * primary colour. Selection is owned by the caller: a tap only reports the filter through
 * onSelect, and the highlight moves once the new selected value is passed back in.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appText

/**
 * Horizontal filter tabs with a pill highlight on the active option and numeric badges for
 * unread/read counts.
 */
@Composable
internal fun NotificationFilterTabs(
    selected: NotificationFilter,
    unreadCount: Int,
    readCount: Int,
    onSelect: (NotificationFilter) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        NotificationFilter.entries.forEach { filter ->
            val active = selected == filter
            // This when must cover every filter, so a new entry needs a branch here. All maps to
            // 0, which, with the count check below, means the All tab never shows a badge.
            val count = when (filter) {
                NotificationFilter.All -> 0
                NotificationFilter.Unread -> unreadCount
                NotificationFilter.Read -> readCount
            }
            // clip comes before clickable, so the ripple stays inside PillShape. Role.Tab and the
            // filter label as click label present each pill as a tab to accessibility services.
            Surface(
                modifier = Modifier
                    .clip(PillShape)
                    .clickable(role = Role.Tab, onClickLabel = filter.label) { onSelect(filter) },
                color = if (active) appPrimary else appSurface,
                contentColor = if (active) appBackground else appText,
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    Text(
                        text = filter.label,
                        color = if (active) appBackground else appText,
                        style = MaterialTheme.typography.labelLarge,
                    )
                    // A zero count hides the badge, so an Unread tab with nothing unread shows
                    // only its label.
                    if (count > 0) {
                        // On the active pill the badge uses the background colour at 70% alpha, so
                        // it reads as secondary to the label.
                        Text(
                            text = count.toString(),
                            color = if (active) appBackground.copy(alpha = 0.7f) else appMuted,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
            }
        }
    }
}
