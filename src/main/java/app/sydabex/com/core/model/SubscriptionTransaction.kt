/*
 * Records one subscription payment. Its status, createdAt, percentage and discount are kept as raw
 * strings rather than parsed values.
 */
package app.sydabex.com.core.model

data class SubscriptionTransaction(
    val id: String,
    val days: Int,
    val price: Long,
    val status: String,
    val gatewayId: String,
    val transactionCode: String,
    val createdAt: String,
    val percentage: String,
    val discount: String
)
