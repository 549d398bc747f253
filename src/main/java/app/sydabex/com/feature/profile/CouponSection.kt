/*
 * Builds the coupon area of the purchase screen: a text field bound to couponCode, a verify
 * button, and a success card once a coupon has been applied. Every value is read from the shared
 * State, and every edit goes back through view model methods (updateCoupon, verifyCoupon, and
 * clearCoupon via the trailing CouponRemoveButton). The view model's state is therefore what the
 * screen follows on each recomposition.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.ui.theme.appSuccess
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import app.sydabex.com.core.text.tx

internal class CouponSection(
    private val viewModel: SubscriptionPurchaseViewModel,
    private val state: State<SubscriptionPurchaseUiState>
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier, horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Each keystroke goes to updateCoupon, and the field then shows whatever couponCode
            // comes back in state, so the view model decides which text is kept.
            OutlinedTextField(
                value = state.value.couponCode,
                onValueChange = viewModel::updateCoupon,
                label = { Text(tx("vip.7b20c9", "کد تخفیف")) },
                placeholder = { Text(tx("vip.2e4f61", "کد تخفیف را وارد کنید")) },
                singleLine = true,
                trailingIcon = { CouponRemoveButton(viewModel, state)() },
                shape = RoundedCornerShape(16.dp),
                modifier = Modifier.fillMaxWidth()
            )
            // Enabled only when a plan is selected and no check is running. For example, an empty
            // selectedPlanId disables verification even with a typed code, and a second tap during
            // isCouponLoading is blocked.
            Button(
                onClick = viewModel::verifyCoupon,
                enabled = state.value.selectedPlanId.isNotBlank() && !state.value.isCouponLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                // While a check runs, the label gives way to a spinner.
                if (state.value.isCouponLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp, color = MaterialTheme.colorScheme.onPrimary)
                } else {
                    Text(tx("vip.9d3b70", "اعمال کد تخفیف"))
                }
            }
            // The card exists only while appliedCoupon is non-null, so it disappears on the next
            // recomposition after the coupon is cleared in state.
            state.value.appliedCoupon?.let { coupon ->
                Surface(color = appSuccess.copy(alpha = 0.12f), shape = RoundedCornerShape(16.dp)) {
                    Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        // Uses discountedText, or the raw amount as text when discountedText is
                        // blank; for example, a blank text with amount 5000 shows 5000.
                        Text(tx("vip.c8e412", "تخفیف: {discount} {percentage}", "discount" to coupon.discountedText.ifBlank { coupon.amount.toString() }, "percentage" to ""), color = appSuccess, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                        // The price line is skipped when nowPriceText is null or blank.
                        coupon.nowPriceText?.takeIf { it.isNotBlank() }?.let { Text(it, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodySmall) }
                    }
                }
            }
        }
    }
}
