/*
 * Pairs a session-validity flag with the subscription status returned by a single check.
 */
package app.sydabex.com.core.model

data class SubscriptionCheckResult(
    val isSessionValid: Boolean,
    val status: SubscriptionStatus
)
