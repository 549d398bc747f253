/*
 * Holds a badge color so the subscription badge can be passed as a parameterless composable value
 * that draws with that color.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.ui.graphics.Color

/** Adapter lambda for [SubscriptionBadge]. */
internal class SubscriptionBadgeLambda(
    private val color: Color,
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() = SubscriptionBadge(color)
}
