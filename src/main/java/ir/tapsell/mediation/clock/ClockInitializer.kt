package ir.tapsell.mediation.clock

import android.content.Context
import ir.tapsell.mediation.clock.internal.ClockComponent
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.internal.LambdaDispatcher

/**
 * Builds the clock module, registers it as "Clock" and starts its first synchronization off the
 * calling thread.
 */
internal class ClockInitializer : TapsellComponentInitializer() {
    private lateinit var clockComponent: ClockComponent

    fun getClock(): TapsellClock = clockComponent.componentProvider.get()

    override fun initialize(context: Context) {
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        clockComponent = ClockComponent(coreComponent)
        TapsellInternals.registerComponent("Clock", ClockComponent::class.java, clockComponent)
        TapsellUtils.cpuExecutor(LambdaDispatcher(this, 9))
    }
}
