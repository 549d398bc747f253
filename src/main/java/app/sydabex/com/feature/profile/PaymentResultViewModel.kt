/*
 * Runs a one-shot payment result flow. A failure goes straight to Failed. A success shows
 * Verifying, then polls the access policy repository until it reports a subscriber or four
 * attempts pass. It ends in Active or PendingActivation with the subscription's remaining days,
 * which are exposed read-only through state.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.policy.AccessPolicyRepository
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PaymentResultViewModel(
    private val accessPolicyRepository: AccessPolicyRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(PaymentResultUiState())
    val state: StateFlow<PaymentResultUiState> = _state.asStateFlow()

    /**
     * Set by the first start call, so later calls neither reset the state nor launch a second
     * polling loop.
     */
    private var started = false

    fun start(isSuccess: Boolean, message: String) {
        if (started) return
        started = true
        if (!isSuccess) {
            _state.value = PaymentResultUiState(
                phase = PaymentResultPhase.Failed,
                message = message.ifBlank {
                    tx(
                        "vip.4b1bd2",
                        "\u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f \u06cc\u0627 \u0644\u063a\u0648 \u0634\u062f.",
                    )
                },
            )
            return
        }
        _state.value = PaymentResultUiState(phase = PaymentResultPhase.Verifying, message = message)
        viewModelScope.launch {
            // Refresh the access policy up to four times until the subscription shows as active.
            var active = false
            var attempt = 0
            while (attempt < 4 && !active) {
                // Refresh failures are swallowed, so a failed attempt still counts toward the four
                // and the subscriber flag is still read.
                runCatching {
                    accessPolicyRepository.refresh(accessPolicyRepository.state.value.session.userToken)
                }
                active = accessPolicyRepository.state.value.isSubscriber
                if (!active) {
                    // The wait also follows the fourth failed check, so a result that never turns
                    // active spends 4 × 1500 ms = 6 seconds in delays.
                    delay(1500L)
                }
                attempt++
            }
            val current = _state.value
            val phase = if (active) PaymentResultPhase.Active else PaymentResultPhase.PendingActivation
            val subscription = accessPolicyRepository.state.value.subscription
            _state.value = current.copy(
                phase = phase,
                remainingDays = subscription.remainingDays,
            )
        }
    }
}
