/*
 * Wraps the gateway picker in a purchase section card with a credit card icon, for use as the
 * content of one lazy list item.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import app.sydabex.com.core.text.tx


import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CreditCard

internal class PaymentSectionItem(
    private val viewModel: SubscriptionPurchaseViewModel,
    private val state: State<SubscriptionPurchaseUiState>
) {
    /**
     * Declared as an invoke extension on LazyItemScope, so it can only be called inside a lazy
     * list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        PurchaseSectionCard(tx("vip.89622f", "\u0627\u0646\u062a\u062e\u0627\u0628 \u062f\u0631\u06af\u0627\u0647 \u067e\u0631\u062f\u0627\u062e\u062a"), Icons.Rounded.CreditCard) { GatewaySection(viewModel, state)() }
    }
}
