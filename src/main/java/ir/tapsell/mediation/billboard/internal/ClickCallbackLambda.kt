/*
 * Delivers an ad's click callback through CallbackHandler.scheduleCallback. Type 0 schedules it on
 * the calling thread. Any other type posts a type-0 copy to the CPU executor, so the scheduling
 * happens there instead.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackHandler
import ir.tapsell.mediation.core.internal.TapsellUtils
import kotlin.jvm.internal.Lambda

internal class ClickCallbackLambda(
val listener: CallbackHandler,
val ad: Ad,
val click: Callback.Click,
val type: Int
): Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            0->{
                listener.scheduleCallback(ad.id, click)
            }
            else->{
                TapsellUtils.cpuExecutor { ClickCallbackLambda(listener,ad,click,0).invoke() }
            }
        }
        return Unit
    }
}
