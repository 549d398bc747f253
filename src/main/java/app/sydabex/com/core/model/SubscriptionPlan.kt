/*
 * Holds one purchasable plan: three Long price amounts, a currency string, and an integer
 * listOrder.
 */
package app.sydabex.com.core.model

data class SubscriptionPlan(
    val id: String,
    val name: String,
    val description: String,
    val price: Long,
    val discountedPrice: Long,
    val realPrice: Long,
    val currency: String,
    val listOrder: Int
)
