/*
 * Delivers the initialization success callback in chained steps chosen by id: any id other than 0
 * or 1 waits on the init handler's lifecycle readiness and queues step 1, step 1 passes step 0 to
 * the UI executor, and step 0 fires onInitSucceeded inside onMain.
 */
package ir.tapsell.mediation.internal

import app.sydabex.com.core.ads.onMain
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.sdk.tpsla

/**
 * Runs one of the steps that deliver the initialization callback, selected by [id].
 */
class InitListenerTask(val callback: tpsla.tpslb, val id:Int) : () -> Unit {

    override fun invoke() {
        when(id){
            0 -> onMain {
                // The flag lets onInitSucceeded fire once per callback object.
                if (!callback.flag.element) {
                    callback.flag.element = true
                    callback.listener.onInitSucceeded()
                }
            }
            1 -> TapsellUtils.uiExecutor(InitListenerTask(callback, 0))

            else -> MediatorHelpers.getComponent("Unable to set initialization listener.")?.let {
                (it as DaggerMediatorComponent).initHandlerProvider.get()?.let { std ->
                    std.lifecycle.readiness.wait(InitListenerTask(callback, 1))
                }
            }

        }


    }
}
