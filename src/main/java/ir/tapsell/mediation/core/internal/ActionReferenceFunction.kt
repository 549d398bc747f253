/*
 * Runs one of many no-argument actions on a bound receiver, choosing the action by classId so a
 * single reference class can serve several callers. Each branch casts the stored receiver to the
 * type that branch needs, so a classId paired with a receiver of another type fails with a
 * ClassCastException. Some branches call a single view-model or controller method and return its
 * result. Others change a view model's ui state directly or start a coroutine in its
 * viewModelScope, and then return Unit. Two branches keep a periodic config-fetch task scheduled
 * or cancelled according to a config flag.
 */
package ir.tapsell.mediation.core.internal

import androidx.lifecycle.viewModelScope

import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.tx
import app.sydabex.com.feature.profile.LikedPostsViewModel
import app.sydabex.com.feature.profile.NoticeType
import app.sydabex.com.feature.profile.SubscriptionNotice
import app.sydabex.com.feature.profile.SubscriptionPurchaseViewModel
import app.sydabex.com.feature.profile.SubscriptionTransactionsViewModel
import app.sydabex.com.feature.userprofile.UserProfileViewModel
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState

import ir.tapsell.mediation.billboard.internal.BehaviorRelayHolder
import ir.tapsell.mediation.billboard.internal.BillboardConfigFetcher
import ir.tapsell.mediation.core.utils.common.days

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Bound function reference whose target action is selected by [classId].
 */
class ActionReferenceFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val classId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any> {

    /**
     * The result is whatever the chosen branch yields: the return value of a delegated call, or
     * Unit where the branch only changes state.
     */
    override fun invoke(): Any {
        return when (classId) {
            0 -> {
                val receiver = this.receiver as CoreServices

                // Same logic as CoreServices.scheduleConfigCaptureTaskIfEnabled. A missing flag
                // reads as false, so the task is cancelled unless updates are explicitly enabled.
                if (receiver.tapsellConfig.getBoolean("configUpdateEnabled", false)) {
                    // If "configUpdateInterval" is absent, the period falls back to one day.
                    val interval =
                        receiver.tapsellConfig.getTime("configUpdateInterval", days(1L))
                    receiver.taskScheduler.schedulePeriodicTask(
                        PeriodicTaskOptions(
                            interval,
                            0,
                        ),
                    )
                } else {
                    // Cancellation goes by task name, so it also works when no task was ever
                    // scheduled under that name.
                    receiver.taskScheduler.cancelTask("tapsell_config_fetch_task")
                }
                Unit
            }

            1 -> {
                (receiver as LikedPostsViewModel).refresh()
            }

            2 -> {
                (receiver as SubscriptionPurchaseViewModel).refresh()
            }

            // Checks run in order, and only the first failure acts. For example, with a blank
            // token and a blank plan, only a login request is emitted and no notice is shown.
            3 -> {
                val receiver = this.receiver as SubscriptionPurchaseViewModel
                val state = receiver._uiState.value
                when {
                    state.token.isBlank() -> receiver._loginRequests.tryEmit(Unit)
                    // Replacing the whole state with a copy keeps every other field and only sets
                    // the error notice.
                    state.selectedPlanId.isBlank() -> receiver._uiState.value =
                        state.copy(
                            notice = SubscriptionNotice(
                                NoticeType.Error,
                                tx("vip.0e2ac9", "یک پلن اشتراک را انتخاب کنید."),
                            )
                        )

                    state.selectedGatewayId.isBlank() -> receiver._uiState.value =
                        state.copy(
                            notice = SubscriptionNotice(
                                NoticeType.Error,
                                tx("vip.de391f", "درگاه پرداخت را انتخاب کنید."),
                            )
                        )

                    else -> receiver.viewModelScope.launch {
                        // Receives the snapshot read before the checks, not a value re-read once
                        // the coroutine runs.
                        receiver.openGatewayForSelectedPlan(
                            state,
                        )
                    }
                }
                Unit
            }

            4 -> {
                (receiver as SubscriptionPurchaseViewModel).refresh()
            }

            5 -> {
                val uiState = (receiver as SubscriptionPurchaseViewModel)._uiState
                // Clears the coupon code, its result and any notice in one assignment, so
                // observers never see a partial reset.
                uiState.value =
                    uiState.value.copy(
                        couponCode = "",
                        couponResult = null,
                        notice = null,
                    )
                Unit
            }

            6 -> {
                val receiver = this.receiver as SubscriptionPurchaseViewModel
                val state = receiver._uiState.value
                val planId = state.selectedPlanId
                // Trimming makes a code of only spaces count as blank and strips padding before
                // verification.
                val coupon = state.couponCode.trim()
                // The order here is different from branch 3: plan first, then coupon, then token.
                // So a blank plan together with a blank token shows the plan notice instead of
                // asking for login.
                when {
                    planId.isBlank() -> receiver._uiState.value =
                        state.copy(
                            notice = SubscriptionNotice(
                                NoticeType.Error,
                                tx("vip.29fbf6", "ابتدا یک پلن اشتراک را انتخاب کنید."),
                            )
                        )

                    coupon.isBlank() -> receiver._uiState.value =
                        state.copy(
                            notice = SubscriptionNotice(
                                NoticeType.Error,
                                tx("vip.61038d", "ابتدا کد تخفیف را وارد کنید."),
                            )
                        )

                    state.token.isBlank() -> receiver._loginRequests.tryEmit(Unit)
                    else -> receiver.viewModelScope.launch {
                        receiver.verifyCoupon(
                            state = state,
                            planId = planId,
                            code = coupon,
                        )
                    }
                }
                Unit
            }

            7 -> {
                (receiver as SubscriptionTransactionsViewModel).refresh()
            }

            8 -> {
                (receiver as SubscriptionTransactionsViewModel).refresh()
            }

            9 -> {
                (receiver as SubscriptionTransactionsViewModel).loadNextPage()
            }

            10 -> {
                (receiver as UserProfileViewModel).load(true)
            }

            11 -> {
                (receiver as UserProfileViewModel).apply {
                    // Marks loading before load(false) runs, so the UI shows progress right away.
                    _uiState.update { it.copy(isLoading = true) }
                    load(false)
                }
                Unit
            }

            12 -> {
                val receiver = this.receiver as UserProfileViewModel
                val state = receiver._uiState.value
                // Paging starts only when more pages exist and no load of either kind is in
                // progress. This stops a second request from being sent for the same page.
                if (state.hasNextPage && !state.isLoadingMore && !state.isLoading) {
                    val loadJob = receiver.loadJob
                    // The check also skips paging while an earlier job is still active, even if
                    // the flags were already cleared.
                    if (loadJob == null || !loadJob.isActive) {
                        // With no loaded profile, nothing happens and the isLoadingMore flag is
                        // left untouched.
                        state
                            .profile
                            ?.let {
                                receiver._uiState.update { uiState ->
                                    uiState.copy(
                                        isLoadingMore = true,
                                    )
                                }

                                // Keeping the job lets the check above see it active and ignore
                                // repeated calls until it completes.
                                receiver.loadJob =
                                    receiver.viewModelScope.launch {
                                        receiver.loadNextPage(
                                            profile = it,
                                            current = state,
                                        )
                                    }
                            }
                    }
                }
                Unit
            }

            13 -> {
                (receiver as GlobalBottomSheetAlertState).hide()
            }

            14 -> {
                (receiver as GlobalBottomSheetAlertState).hide()
            }

            15 -> {
                (receiver as PlayerController).togglePlayback()
            }

            16 -> {
                (receiver as PlayerController).skipNext()
            }

            17 -> {
                (receiver as PlayerController).skipAd()
            }

            18 -> {
                // Mirrors branch 0 for the billboard config and its own task name. The second
                // PeriodicTaskOptions argument is 1 here instead of 0.
                val receiver = this.receiver as BillboardConfigFetcher
                if (receiver.billboardConfig.getBoolean("configUpdateEnabled", false)) {
                    val interval =
                        receiver.billboardConfig.getTime("configUpdateInterval", days(1L))
                    receiver.taskScheduler.schedulePeriodicTask(
                        PeriodicTaskOptions(
                            interval,
                            1,
                        ),
                    )
                } else {
                    receiver.taskScheduler.cancelTask("billboard_config_fetch_task")
                }
                Unit
            }

            else -> {
                // The cast only enforces the receiver's type. The relay itself is reached through
                // the class, not through this instance, and this else handles every classId
                // outside 0 to 18.
                receiver as BehaviorRelayHolder
                BehaviorRelayHolder.relay.accept(true)
                Unit
            }
        }
    }
}
