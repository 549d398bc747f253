/*
 * Shows a close icon beside the coupon field that hands clearing of the coupon to the view model,
 * based on the shared purchase state.
 */
package app.sydabex.com.feature.profile

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon

internal class CouponRemoveButton(
    private val viewModel: SubscriptionPurchaseViewModel,
    private val state: State<SubscriptionPurchaseUiState>
) {
    @Composable
    operator fun invoke() {
        // Only offered while there is a code or an applied coupon to clear.
        if (state.value.couponCode.isNotBlank() || state.value.appliedCoupon != null) {
            // Any state change is left to clearCoupon in the view model; this button only forwards
            // the tap and does not edit couponCode or appliedCoupon itself.
            IconButton(onClick = viewModel::clearCoupon) { Icon(Icons.Rounded.Close, contentDescription = null) }
        }
    }
}
