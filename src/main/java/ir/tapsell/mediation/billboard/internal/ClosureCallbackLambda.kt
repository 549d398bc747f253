/*
 * Delivers an ad's closure callback through CallbackHandler.scheduleCallback. Type 0 schedules it
 * directly on the calling thread. Every other type hands a type-0 copy to the CPU executor, which
 * then schedules it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackHandler
import ir.tapsell.mediation.core.internal.TapsellUtils
import kotlin.jvm.internal.Lambda

internal class ClosureCallbackLambda(
    val listener: CallbackHandler,
    val ad: Ad,
    val closure: Callback.Closure,
    val type: Int
): Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            0->{
                listener.scheduleCallback(ad.id, closure)
            }
            else->{
                TapsellUtils.cpuExecutor { ClosureCallbackLambda(listener,ad,closure,0).invoke() }
            }
        }
        return Unit
    }
}
