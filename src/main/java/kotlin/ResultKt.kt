package kotlin

// Second copies of library members that the shrinker merged into the app's helper file (now
// app/sydabex/com/ui/components/ContentCards.kt): the standard library's createFailure, iterator and
// throwOnFailure and kotlinx.coroutines' startUndispatched. They reach internals of those libraries,
// so they compile only inside them; the libraries' own copies are the ones built, and this file stays
// on build/not-built.txt.

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.sequences.SequenceBuilderIterator
import kotlin.sequences.SequenceScope
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

@PublishedApi
internal fun createFailure(exception: Throwable): Any = Result.Failure(exception)

fun <T> iterator(block: suspend SequenceScope<T>.() -> Unit): SequenceBuilderIterator<T> {
    val iterator = SequenceBuilderIterator<T>()
    iterator.nextStep = block.createCoroutineUnintercepted(receiver = iterator, completion = iterator)
    return iterator
}

internal fun <T, R> ScopeCoroutine<T>.startUndspatched(
    alwaysRethrow: Boolean,
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: DispatchException) {
        val cause = e.cause
        makeCompleting(CompletedExceptionally(cause))
        throw cause
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    afterCompletionUndispatched()
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // A timeout raised by this very coroutine hands back the block's own result.
        if (!alwaysRethrow && cause is TimeoutCancellationException && cause.coroutine === this) {
            if (result is CompletedExceptionally) throw result.cause
            return result
        }
        throw cause
    }
    return state.unboxState()
}

@PublishedApi
internal fun Result<*>.throwOnFailure() {
    if (value is Result.Failure) throw value.exception
}
