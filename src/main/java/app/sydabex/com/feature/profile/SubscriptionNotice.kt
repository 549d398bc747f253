/*
 * Pairs a NoticeType with the text shown to the user.
 */
package app.sydabex.com.feature.profile

data class SubscriptionNotice(
    val type: NoticeType,
    val text: String
)
