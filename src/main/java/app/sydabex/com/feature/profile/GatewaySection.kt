/*
 * Shows the payment gateway picker from the catalog, or an empty-state message when the catalog
 * lists no gateways.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State


import app.sydabex.com.core.text.tx

internal class GatewaySection(
    private val viewModel: SubscriptionPurchaseViewModel,
    private val state: State<SubscriptionPurchaseUiState>
) {
    @Composable
    operator fun invoke() {
        if (state.value.catalog.gateways.isEmpty()) {
            SectionEmptyText(tx("vip.31b838", "\u0641\u0639\u0644\u0627 \u062f\u0631\u06af\u0627\u0647\u06cc \u0628\u0631\u0627\u06cc \u067e\u0631\u062f\u0627\u062e\u062a \u0645\u0639\u0631\u0641\u06cc \u0646\u0634\u062f\u0647 \u0627\u0633\u062a."))
        } else {
            // The grid gets the selected id and selectGateway, so it only reports taps; the chosen
            // gateway lives in the view model state.
            GatewayGrid(state.value.catalog.gateways, state.value.selectedGatewayId, viewModel::selectGateway)
        }
    }
}
