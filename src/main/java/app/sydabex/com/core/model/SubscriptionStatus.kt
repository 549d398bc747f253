/*
 * Describes a subscription's state. Every field has a default, so an instance built with no
 * arguments is inactive and unexpired, with zero remaining days.
 */
package app.sydabex.com.core.model

data class SubscriptionStatus(
    val isActive: Boolean = false,
    val expirationDate: String = "",
    val expirationTimestamp: Long? = null,
    val serverNowTimestamp: Long? = null,
    val isExpired: Boolean = false,
    val remainingDays: Int = 0
)
