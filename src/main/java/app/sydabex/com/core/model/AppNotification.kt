/*
 * Holds one notification and derives a key preferring uuid over id.
 */
package app.sydabex.com.core.model

data class AppNotification(val id: String, val uuid: String, val title: String, val text: String, val createdAt: String, val isRead: Boolean?) {
    val stableKey: String = uuid.ifBlank { id.ifBlank { "" } }
}
