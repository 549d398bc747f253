/*
 * Lays out the notifications screen as a fixed header row above caller-supplied body content,
 * inside one full-size column. The header holds an optional back button, the title and an
 * unread-count badge. For managers with unread items it also holds a mark-all-read action, which
 * turns into a spinner while isMarkingAll is true. The caller owns every flag and callback; the
 * scaffold reflects unreadCount and isMarkingAll and forwards taps.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.brandDanger

/**
 * Shared screen scaffold for both the top-bar back mode and the within-tab mode. Renders the header
 * (optional back button, title, unread pill, optional mark-all-read action) plus the supplied body
 * content.
 */
@Composable
internal fun NotificationsScreenScaffold(
    title: String,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    unreadCount: Int,
    showBackButton: Boolean,
    canManage: Boolean,
    onMarkAllRead: () -> Unit,
    modifier: Modifier,
    isMarkingAll: Boolean,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The caller's modifier comes before fillMaxSize and background, so any padding it adds sits
    // outside the painted area.
    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(appBackground)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showBackButton) {
                HeaderBackButton(onClick = onBack)
            }
            Text(text = title, color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            if (unreadCount > 0) {
                // background comes before the size and padding modifiers, so the fill covers the
                // padded area. With the 20dp minimum a single digit gives a circle, while a wider
                // count such as 128 stretches CircleShape into a rounded pill.
                Box(
                    modifier = Modifier
                        .background(brandDanger, CircleShape)
                        .defaultMinSize(minWidth = 20.dp, minHeight = 20.dp)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = unreadCount.toString(),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
            // The weighted Spacer pushes the mark-all action to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            // Both conditions must hold, so the action and its spinner disappear as soon as
            // unreadCount reaches 0.
            if (canManage && unreadCount > 0) {
                if (isMarkingAll) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = appPrimary,
                        strokeWidth = 2.dp,
                    )
                } else {
                    TextButton(onClick = onMarkAllRead) {
                        Text(tx("profile.f03a4f", "خواندن همه"))
                    }
                }
            }
        }
        // content runs in the column's ColumnScope below the header, so the body can use weight to
        // fill the remaining height.
        content()
    }
}
