/*
 * Stores the subscription card's inputs so the card can be passed as a parameterless composable
 * value.
 */
package app.sydabex.com.ui.navigation

/** Adapter lambda for [SubscriptionCard]. */
internal class SubscriptionCardLambda(
    private val isActive:  kotlin.Boolean,
    private val subscriptionDaysRemaining: kotlin.Int,
    private val onSubscriptionClick: () -> kotlin.Unit,
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() = SubscriptionCard(
        hasSubscription = isActive,
        daysRemaining = subscriptionDaysRemaining,
        onClick = onSubscriptionClick,
    )
}
