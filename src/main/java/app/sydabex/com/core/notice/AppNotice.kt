/*
 * Holds one notice, and data-class equality lets an identical repeat be recognised.
 */
package app.sydabex.com.core.notice

data class AppNotice(
    val message: String,
    val actionLabel: String,
    val action: NoticeAction?
)
