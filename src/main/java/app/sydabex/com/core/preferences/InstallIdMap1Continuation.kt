// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sydabex.com.core.preferences

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state for resuming SpecialMapCollector.emit, keeping the label and latest result
 * between resumptions.
 */
class InstallIdMap1Continuation(
    val collector: SpecialMapCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        // Re-enters emit with null in the value slot and this object as the continuation, after
        // flagging label with the sign bit.
        return collector.emit(null, this)
    }
}
