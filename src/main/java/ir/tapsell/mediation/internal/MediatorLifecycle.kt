package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.common.LifecycleState

/**
 * The mediator's start-up steps, in order: started, ad networks enabled, adapters ready.
 */
class MediatorLifecycle {
    /** Completed by [start], once the mediator component is registered. */
    val initState = LifecycleState()

    /** Completed when the enabled ad networks are known and their adapters are being initialized. */
    val readySignal = LifecycleState()

    /** Completed when at least one adapter has registered, so requests can be served. */
    val readiness = LifecycleState()

    fun start() {
        initState.complete()
    }
}
