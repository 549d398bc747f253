/*
 * Payment result screen state, defaulting to Verifying with empty message and zero days.
 */
package app.sydabex.com.feature.profile

data class PaymentResultUiState(
    val phase: PaymentResultPhase = PaymentResultPhase.Verifying,
    val message: String = "",
    val remainingDays: Int = 0,
)
