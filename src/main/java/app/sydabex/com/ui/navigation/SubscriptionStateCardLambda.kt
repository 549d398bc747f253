/*
 * Chooses between the expiring and the active subscription card from a flag fixed at construction;
 * both get the same day count and click callback.
 */
package app.sydabex.com.ui.navigation

/** Adapter lambda for [SubscriptionExpiringCard], or [SubscriptionActiveCard] when not expiring. */
internal class SubscriptionStateCardLambda(
    private val subscriptionDaysRemaining: kotlin.Int,
    private val isExpiringSoon: kotlin.Boolean,
    private val onClick: () -> kotlin.Unit,
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() = if (isExpiringSoon) {
        SubscriptionExpiringCard(subscriptionDaysRemaining, onClick)
    } else {
        SubscriptionActiveCard(subscriptionDaysRemaining, onClick)
    }
}
