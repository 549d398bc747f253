/*
 * Suspends while collecting loginRequests, calling onLoginRequired once per emitted event and
 * ignoring the event value.
 */
package app.sydabex.com.feature.profile

internal class LoginRequestCollector(
    private val viewModel: SubscriptionPurchaseViewModel,
    private val onLoginRequired: () -> Unit
) {
    suspend operator fun invoke() {
        val model = viewModel
        model.loginRequests.collect { onLoginRequired() }
    }
}
