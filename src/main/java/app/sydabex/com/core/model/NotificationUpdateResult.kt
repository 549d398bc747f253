/*
 * Immutable result holding a success flag, a message, a markAll flag and a notification key.
 */
package app.sydabex.com.core.model

data class NotificationUpdateResult(
    val success: Boolean,
    val message: String,
    val markAll: Boolean,
    val notificationKey: String
)
