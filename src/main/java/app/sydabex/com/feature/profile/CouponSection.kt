package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.AppliedCouponContent
import app.sydabex.com.feature.blog.CouponButtonLabel
import app.sydabex.com.ui.theme.appSuccess

/**
 * Coupon entry: a text field, a verify button and, once a coupon is applied, a summary of it.
 */
internal class CouponSection(
    private val viewModel: SubscriptionPurchaseViewModel,
    private val state: MutableState<SubscriptionPurchaseUiState>
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier, horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Each keystroke goes to setCouponCode. The field shows state.value.couponCode, so the
            // text changes only after the view model updates that state.
            OutlinedTextField(
                value = state.value.couponCode,
                onValueChange = viewModel::setCouponCode,
                label = `ComposableSingletons$ProfileSubscriptionScreenKt`.lambda_1,
                placeholder = `ComposableSingletons$ProfileSubscriptionScreenKt`.lambda_2,
                singleLine = true,
                trailingIcon = { CouponRemoveButton(viewModel, state)() },
                shape = RoundedCornerShape(16.dp),
                modifier = Modifier.fillMaxWidth()
            )
            // Verifying needs a selected plan and is blocked while a check is running, so repeated
            // taps cannot start overlapping checks.
            Button(
                onClick = viewModel::verifyCoupon,
                enabled = state.value.selectedPlanId.isNotBlank() && !state.value.isCouponLoading,
                modifier = Modifier.fillMaxWidth()
            ) { CouponButtonLabel(state, 5)() }
            // The summary is shown only while appliedCoupon is set, on the success color at 12%
            // alpha.
            state.value.appliedCoupon?.let { coupon ->
                Surface(color = appSuccess.copy(alpha = 0.12f), shape = RoundedCornerShape(16.dp)) { AppliedCouponContent(coupon, 11)() }
            }
        }
    }
}
