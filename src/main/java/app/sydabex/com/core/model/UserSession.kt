/*
 * Holds the signed-in user's identity alongside a snapshot of their subscription state.
 */
package app.sydabex.com.core.model

data class UserSession(
    val userId: Long?,
    val userToken: String,
    val displayName: String,
    val avatarUrl: String,
    val email: String,
    val isSubscriber: Boolean,
    val subscriptionStateLabel: String,
    val isSubscriptionExpired: Boolean,
    val subscriptionDaysRemain: Int,
    val subscriptionExpirationDate: String,
    val subscriptionExpirationTimestamp: Long?
) {
    /**
     * Set once when the object is built, from userToken only. A blank or whitespace-only token
     * means logged out, even if userId is set.
     */
    val isLoggedIn: Boolean = userToken.isNotBlank()
}
