/*
 * Holds an immutable snapshot of the subscription purchase screen, which starts loading with an
 * empty catalog and nothing selected. It keeps separate loading flags for coupon checks and
 * payment, alongside the applied coupon, notice and error.
 */
package app.sydabex.com.feature.profile

import app.sydabex.com.core.model.CouponVerification
import app.sydabex.com.core.model.SubscriptionCatalog

data class SubscriptionPurchaseUiState(
    val isLoading: Boolean = true,
    val isCouponLoading: Boolean = false,
    val isPaymentLoading: Boolean = false,
    val token: String = "",
    val catalog: SubscriptionCatalog = SubscriptionCatalog(emptyList(), emptyList()),
    val selectedPlanId: String = "",
    val selectedGatewayId: String = "",
    val couponCode: String = "",
    val appliedCoupon: CouponVerification? = null,
    val notice: SubscriptionNotice? = null,
    val error: String? = null
)
