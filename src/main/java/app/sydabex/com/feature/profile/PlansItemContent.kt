/*
 * Renders the plan list inside a lazy list item. It shows an empty-state message when the catalog
 * has no plans, and otherwise one PlanCard per plan, with the card whose id equals selectedPlanId
 * marked as selected.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx



internal class PlansItemContent(
    private val state: State<SubscriptionPurchaseUiState>,
    private val viewModel: SubscriptionPurchaseViewModel
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        if (state.value.catalog.plans.isEmpty()) {
            SectionEmptyText(tx("vip.284e43", "\u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u067e\u0644\u0646 \u0641\u0639\u0627\u0644\u06cc \u0628\u0631\u0627\u06cc \u062e\u0631\u06cc\u062f \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a."))
            // The early return leaves out the column, so no empty container is laid out.
            return
        }
        Column(modifier = Modifier, horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            for (plan in state.value.catalog.plans) {
                // The click lambda is remembered per viewModel and plan, so each card keeps the
                // same callback across recompositions until its plan changes.
                val onClick = remember(viewModel, plan) { { viewModel.selectPlan(plan.id) } }
                // Selection is by id equality, so if selectedPlanId matches no plan, every card
                // shows as unselected.
                PlanCard(plan, plan.id == state.value.selectedPlanId, onClick)
            }
        }
    }
}
