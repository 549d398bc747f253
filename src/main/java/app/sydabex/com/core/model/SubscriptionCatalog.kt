/*
 * Holds the subscription plans and the payment gateways, kept in two separate lists.
 */
package app.sydabex.com.core.model

data class SubscriptionCatalog(
    val plans: List<SubscriptionPlan>,
    val gateways: List<PaymentGateway>,
)
