/*
 * Drives a subscription purchase screen. It loads a catalog of plans and payment gateways, holds
 * the user's plan, gateway and coupon choices in one state flow, verifies coupons, and creates a
 * payment transaction whose link goes to the UI as a one-off event. Every action reads a snapshot
 * of _uiState, launches in viewModelScope and writes back a copied state. refresh runs at
 * construction and again on each session emission, so the token and catalog follow the current
 * session.
 */
package app.sydabex.com.feature.profile

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.model.SubscriptionCatalog
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SubscriptionPurchaseViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
) : ViewModel() {
    /**
     * Starts in loading with an empty catalog, so the screen shows a loading state before the
     * first refresh finishes.
     */
    val _uiState = MutableStateFlow(
        SubscriptionPurchaseUiState(
            isLoading = true,
            catalog = SubscriptionCatalog(emptyList(), emptyList()),
        ),
    )
    val uiState: StateFlow<SubscriptionPurchaseUiState> = _uiState.asStateFlow()

    /**
     * With no replay and no buffer, a URL emitted while nothing collects is dropped, and emit
     * suspends until every active collector has taken it.
     */
    private val _paymentUrls = MutableSharedFlow<String>()
    val paymentUrls: SharedFlow<String> = _paymentUrls.asSharedFlow()
    /**
     * One slot of extra buffer lets an emission succeed without waiting for a slow collector.
     */
    private val _loginRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val loginRequests: SharedFlow<Unit> = _loginRequests.asSharedFlow()

    init {
        refresh()
        viewModelScope.launch {
            // Each new session value reloads everything, so the stored token and the catalog match
            // the session that is current at that moment.
            preferences.session.collect {
                refresh()
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            val current = _uiState.value
            // Clears any earlier error before loading, so a stale message does not stay visible
            // during the retry.
            _uiState.value = current.copy(isLoading = true, error = null)
            runCatching {
                val session = preferences.session.first()
                val catalog = repository.loadSubscriptionCatalog()
                val latest = _uiState.value
                // A previous selection survives only if the new catalog still has it. Otherwise
                // the first entry is chosen, and an empty list gives "". For example, if the old
                // plan is "p2" and the plans are p1 and p2, "p2" is kept; if the plans are p1 and
                // p3, p1 is chosen.
                val selectedPlan = latest.selectedPlanId.takeIf { id -> catalog.plans.any { it.id == id } }
                    ?: catalog.plans.firstOrNull()?.id
                    .orEmpty()
                val selectedGateway = latest.selectedGatewayId.takeIf { id -> catalog.gateways.any { it.id == id } }
                    ?: catalog.gateways.firstOrNull()?.id
                    .orEmpty()
                latest.copy(
                    isLoading = false,
                    token = session.userToken,
                    catalog = catalog,
                    selectedPlanId = selectedPlan,
                    selectedGatewayId = selectedGateway,
                    appliedCoupon = latest.appliedCoupon.takeIf { selectedPlan == latest.selectedPlanId },
                    error = null,
                )
            }.onSuccess { next ->
                _uiState.value = next
            }.onFailure { error ->
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = error.userMessageOr(
                        tx(
                            "vip.8c4df2",
                            "\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0627\u0634\u062a\u0631\u0627\u06a9 \u0628\u0627 \u062e\u0637\u0627 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f.",
                        ),
                    ),
                )
            }
        }
    }

    /**
     * The applied coupon is dropped as soon as the typed text stops matching its code, ignoring
     * case and surrounding spaces. If "SAVE10" is applied, typing " save10 " keeps it and "SAVE1"
     * drops it.
     */
    fun updateCoupon(value: String) {
        val current = _uiState.value
        _uiState.value = current.copy(
            couponCode = value,
            appliedCoupon = current.appliedCoupon?.takeIf { it.code.equals(value.trim(), ignoreCase = true) },
            notice = null,
        )
    }

    fun selectPlan(planId: String) {
        val current = _uiState.value
        // A coupon was verified for one plan, so it goes when the plan changes.
        _uiState.value = current.copy(
            selectedPlanId = planId,
            appliedCoupon = current.appliedCoupon.takeIf { planId == current.selectedPlanId },
        )
    }

    fun selectGateway(gatewayId: String) {
        _uiState.value = _uiState.value.copy(selectedGatewayId = gatewayId)
    }

    fun clearCoupon() {
        _uiState.value = _uiState.value.copy(couponCode = "", appliedCoupon = null, notice = null)
    }

    fun verifyCoupon() {
        val current = _uiState.value
        // The plan and coupon text are captured when the user taps, so the request checks exactly
        // what was on screen at that moment.
        val planId = current.selectedPlanId
        val coupon = current.couponCode.trim()
        viewModelScope.launch {
            _uiState.value = current.copy(
                isCouponLoading = true,
                notice = SubscriptionNotice(
                    NoticeType.Info,
                    tx(
                        "vip.8b2537",
                        "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc \u06a9\u062f \u062a\u062e\u0641\u06cc\u0641...",
                    ),
                ),
            )
            runCatching {
                repository.verifyCoupon(planId, coupon)
            }.onSuccess { verification ->
                _uiState.value = _uiState.value.copy(
                    isCouponLoading = false,
                    appliedCoupon = verification,
                    notice = SubscriptionNotice(
                        NoticeType.Success,
                        verification.message.ifBlank {
                            // Used only when the server returns a blank message.
                            tx(
                                "vip.a20337",
                                "\u06a9\u062f \u062a\u062e\u0641\u06cc\u0641 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0639\u0645\u0627\u0644 \u0634\u062f.",
                            )
                        },
                    ),
                )
            }.onFailure { error ->
                _uiState.value = _uiState.value.copy(
                    isCouponLoading = false,
                    appliedCoupon = null,
                    notice = SubscriptionNotice(
                        NoticeType.Error,
                        error.message ?: tx(
                            "vip.a76239",
                            "\u06a9\u062f \u062a\u062e\u0641\u06cc\u0641 \u0646\u0627\u0645\u0639\u062a\u0628\u0631 \u06cc\u0627 \u0645\u0646\u0642\u0636\u06cc \u0627\u0633\u062a.",
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Sends the verified coupon's code if there is one. Otherwise it sends the trimmed input,
     * which may be empty or unverified.
     */
    fun pay() {
        val current = _uiState.value
        // Paying needs a session; without one the screen is asked to lead to sign-in.
        if (current.token.isBlank()) {
            _loginRequests.tryEmit(Unit)
            return
        }
        viewModelScope.launch {
            _uiState.value = current.copy(isPaymentLoading = true)
            runCatching {
                repository.createSubscriptionTransaction(
                    current.selectedPlanId,
                    current.selectedGatewayId,
                    current.appliedCoupon?.code ?: current.couponCode.trim(),
                )
            }.onSuccess { result ->
                _uiState.value = _uiState.value.copy(
                    isPaymentLoading = false,
                    notice = SubscriptionNotice(
                        NoticeType.Success,
                        result.message.ifBlank {
                            tx(
                                "vip.de1606",
                                "\u062a\u0631\u0627\u06a9\u0646\u0634 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u0634\u062f.",
                            )
                        },
                    ),
                )
                // The token comes from the snapshot taken at tap time, which refresh keeps in step
                // with the session.
                val token = current.token
                var paymentUrl = result.paymentUrl
                // Card payment links get the user's token appended as a query parameter
                if (paymentUrl.contains("card_payment", ignoreCase = true) && token.isNotBlank() &&
                    !paymentUrl.contains("user_token=")
                ) {
                    // Uses & if a query already exists and ? otherwise. "card_payment?id=5"
                    // becomes "card_payment?id=5&user_token=" followed by the percent-encoded
                    // token.
                    paymentUrl += (if (paymentUrl.contains("?")) "&" else "?") + "user_token=" + Uri.encode(token)
                }
                // A blank link replaces the success notice with an error, and nothing is emitted.
                if (paymentUrl.isBlank()) {
                    _uiState.value = _uiState.value.copy(
                        notice = SubscriptionNotice(
                            NoticeType.Error,
                            tx(
                                "vip.2dcf9e",
                                "\u0644\u06cc\u0646\u06a9 \u067e\u0631\u062f\u0627\u062e\u062a \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a.",
                            ),
                        ),
                    )
                } else {
                    // Suspends until collectors receive the link; if no collector is active, the
                    // link is lost.
                    _paymentUrls.emit(paymentUrl)
                }
            }.onFailure { error ->
                _uiState.value = _uiState.value.copy(
                    isPaymentLoading = false,
                    notice = SubscriptionNotice(
                        NoticeType.Error,
                        error.message ?: tx(
                            "vip.e110bb",
                            "\u062b\u0628\u062a \u062a\u0631\u0627\u06a9\u0646\u0634 \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f.",
                        ),
                    ),
                )
            }
        }
    }
}
