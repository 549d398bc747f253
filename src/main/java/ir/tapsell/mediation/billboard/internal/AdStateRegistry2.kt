package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.internal.DispatchLambda2
import ir.tapsell.sdk.CallbackUtils

internal class AdStateRegistry2(
    adStateNotifier: AdStateNotifier
) {
    val registry: MutableMap<Any, Any> = mutableMapOf()

    /**
     * Hooks destroyRelay at construction, tying each instance to that notifier's destroy signal.
     */
    init {
        CallbackUtils.justDo(
            adStateNotifier.destroyRelay,
            DispatchLambda2(this, 15)
        )
    }

}
