/*
 * Pairs a payment option's id and name with its image URL and icon string.
 */
package app.sydabex.com.core.model

data class PaymentGateway(
    val id: String,
    val name: String,
    val imageUrl: String,
    val icon: String
)
