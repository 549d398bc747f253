/*
 * Turns the purchase state into PayFooter arguments: the payable amount, the selected plan's
 * currency and whether paying is allowed.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import app.sydabex.com.core.model.SubscriptionPlan
import app.sydabex.com.core.text.tx


internal class SubscriptionPayFooter(
    private val payableAmount: Long,
    private val selectedPlan: SubscriptionPlan?,
    private val viewModel: SubscriptionPurchaseViewModel,
    private val state: State<SubscriptionPurchaseUiState>
) {
    @Composable
    operator fun invoke() {
        val plan = selectedPlan
        val rawCurrency = plan?.currency ?: ""
        // A missing plan yields an empty currency, which falls back to the default label. Paying
        // requires a plan and both isLoading and isPaymentLoading to be false. For example, while
        // isPaymentLoading is true the button is disabled and shows the spinner, which blocks a
        // second submit.
        PayFooter(
            amount = payableAmount,
            // A plan without a currency falls back to the default currency label.
            currency = if (rawCurrency.isBlank()) tx("vip.9e29f6", "\u062a\u0648\u0645\u0627\u0646") else rawCurrency,
            enabled = plan != null && !state.value.isLoading && !state.value.isPaymentLoading,
            loading = state.value.isPaymentLoading,
            onPay = viewModel::pay
        )
    }
}
