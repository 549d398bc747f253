// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sydabex.com.feature.profile

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that calls onLoginRequired once and finishes without suspending.
 */
class LoginRedirectLambda(

    private val onLoginRequired: () -> Unit,

    completion: Continuation<Any?>?,

    ) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(

        value: Any?,

        completion: Continuation<*>,

        ): Continuation<Unit> {

        // A fresh instance is made for each start, carrying the same callback and the given
        // completion.
        val `$this$create` = LoginRedirectLambda(
            onLoginRequired = onLoginRequired,

            completion = completion as Continuation<Any?>,
        )

        return `$this$create` as Continuation<Unit>
    }


    override fun invoke(

        scope: CoroutineScope,

        continuation: Continuation<Unit>,

        ): Any? {

        // Runs the body straight away on the calling thread and then returns Unit, so the callback
        // has already fired before invoke returns.
        val `$this$create` = create(
            scope,

            continuation,
        ) as LoginRedirectLambda

        `$this$create`.invokeSuspend(
            Result.success(Unit),
        )

        return Unit
    }


    override fun invokeSuspend(`$result`: Result<Any?>): Any? {

        // The incoming result is ignored, and with no suspension point, Unit is returned rather
        // than a suspended marker.
        onLoginRequired()

        return Unit
    }
}
