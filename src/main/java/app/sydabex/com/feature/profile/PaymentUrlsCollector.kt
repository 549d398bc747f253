package app.sydabex.com.feature.profile

import android.content.Context

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.`FlowKt__LimitKt$drop$2$1`

internal class PaymentUrlsCollector(
    private val viewModel: SubscriptionPurchaseViewModel,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState
) {
    /**
     * Runs until paymentUrls completes or the calling coroutine is cancelled. Each URL goes to a
     * collector built from scope, context and snackbarHostState.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val model = viewModel
        model.paymentUrls.collect(`FlowKt__LimitKt$drop$2$1`(scope, context, snackbarHostState))
    }
}
