/*
 * Immutable record of six values, where only nowPriceText may be null.
 */
package app.sydabex.com.core.model

data class CouponVerification(
    val code: String,
    val amount: Long,
    val discountedText: String,
    val nowPriceText: String?,
    val nowPriceValue: Long,
    val message: String
)
