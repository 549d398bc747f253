/*
 * Adds one NotificationCard per item to a lazy list, keyed by stableKey so that animateItem can
 * follow items across updates. Lazy list keys must be unique. Read state comes from
 * isNotificationRead with readKeys, and busy state comes from membership in busyKeys.
 */
package app.sydabex.com.feature.profile

import app.sydabex.com.ui.components.isNotificationRead
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import app.sydabex.com.core.model.AppNotification

internal fun LazyListScope.NotificationsList(
    items: List<AppNotification>,
    readKeys: Set<String>,
    busyKeys: Set<String>,
    canManage: Boolean,
    onMarkRead: (AppNotification) -> Unit,
) {
    items(items, key = { item -> item.stableKey }) { item ->
        NotificationCard(
            item = item,
            isRead = isNotificationRead(item, readKeys),
            isBusy = busyKeys.contains(item.stableKey),
            canManage = canManage,
            onMarkRead = onMarkRead,
            modifier = Modifier.animateItem(),
        )
    }
}
