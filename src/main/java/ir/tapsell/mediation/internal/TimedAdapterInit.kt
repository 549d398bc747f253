/*
 * Starts waiting on one adapter initialization by setting awaitingResult. It hands the CPU
 * executor, with the timeout, a task that sends a "Tapsell timeout" failure. That failure counts
 * only if no real result arrived first.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.di.MediatorComponent

class TimedAdapterInit(
    val mediatorComponent: MediatorComponent,
    val adapterInitializer: AdapterInitializer<*>,
    timeout: Time,
) : AdapterInitCallback() {
    init {
        awaitingResult = true
        TapsellUtils.cpuExecutor(timeout) { BootstrapTask(this, 0)() }
    }
}
