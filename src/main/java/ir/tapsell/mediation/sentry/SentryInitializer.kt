/*
 * Sets up error reporting when the SDK starts. It needs the core component, builds the sentry
 * component from it and takes the courier, log handler and report scheduler out of that component.
 * It then attaches the log handler to the SDK logger and registers the component for other
 * modules. The three lateinit fields are set only in initialize, so reading any of them before it
 * has run throws.
 */
package ir.tapsell.mediation.sentry

import android.content.Context
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.internal.BootstrapTask
import ir.tapsell.mediation.sentry.internal.NetworkCourier
import ir.tapsell.mediation.sentry.internal.SentryLogHandler
import ir.tapsell.mediation.sentry.internal.SentryModuleComponent
import ir.tapsell.mediation.sentry.internal.SentryReportScheduler

/**
 * Builds the sentry module, hands the SDK's logs to it and registers it as "Sentry"; the config
 * is applied off the calling thread.
 */
internal class SentryInitializer : TapsellComponentInitializer() {
    lateinit var networkCourier: NetworkCourier
    lateinit var sentryLogHandler: SentryLogHandler
    lateinit var schedulingController: SentryReportScheduler

    override fun initialize(context: Context) {
        // Throws when the core module has not registered its component, so this initializer has to
        // run after the core one.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val sentryComponent = SentryModuleComponent(coreComponent)
        networkCourier = sentryComponent.dataProvider.get()
        sentryLogHandler = SentryLogHandler(
            sentryComponent.lockProvider.get(),
            (coreComponent as CoreComponentImpl).taskScheduler(),
            sentryComponent.storageProvider.get()
        )
        schedulingController = sentryComponent.sdkStateProvider.get()
        // The handler list is changed under the Tlog lock, which is shared with any other code
        // that synchronizes on Tlog.
        synchronized(Tlog) {
            Tlog.handlers.add(sentryLogHandler)
        }
        TapsellInternals.registerComponent("Sentry", SentryModuleComponent::class.java, sentryComponent)
        // Started last, once all three fields are set and the component is registered, and handed
        // this initializer.
        TapsellUtils.cpuExecutor(BootstrapTask(this, 2))
    }
}
