/*
 * Holds everything the notifications screen shows: loading and guest flags, an error, the list,
 * which keys are read or have a request running, and a transient message.
 */
package app.sydabex.com.feature.profile

import app.sydabex.com.core.model.AppNotification

data class NotificationsUiState(
    val isLoading: Boolean = true,
    val isGuest: Boolean = false,
    val error: String? = null,
    val items: List<AppNotification> = emptyList(),
    val readKeys: Set<String> = emptySet(),
    val busyKeys: Set<String> = emptySet(),
    val message: String? = null,
    val messageId: Long = 0,
)
