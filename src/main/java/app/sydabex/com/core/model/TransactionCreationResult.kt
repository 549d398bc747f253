/*
 * Carries the payment URL and the message returned when a transaction is created.
 */
package app.sydabex.com.core.model

data class TransactionCreationResult(
    val paymentUrl: String,
    val message: String
)
