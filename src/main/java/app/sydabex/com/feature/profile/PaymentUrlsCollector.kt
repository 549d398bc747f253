/*
 * Collects paymentUrls from the view model and passes each URL to openPaymentUrl, together with
 * the context, snackbar host and caller's scope. It suspends until the flow ends or the collecting
 * coroutine is cancelled.
 */
package app.sydabex.com.feature.profile

import android.content.Context

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.CoroutineScope

internal class PaymentUrlsCollector(
    private val viewModel: SubscriptionPurchaseViewModel,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val model = viewModel
        model.paymentUrls.collect { url -> openPaymentUrl(url, scope, context, snackbarHostState) }
    }
}
