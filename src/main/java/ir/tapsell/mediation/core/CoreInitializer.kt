/*
 * Sets up the core module when its initializer runs. It builds a CoreComponentImpl from the
 * context and copies the core services out of it into fields. It installs a process-wide crash
 * handler that logs errors recognised as Tapsell's and then passes every error on to the previous
 * handler. It then registers the component under "Core" so requireComponent can find it, copies
 * the manifest app key into TapsellInternals, and hands follow-up work to the CPU executor.
 */
package ir.tapsell.mediation.core

import android.content.Context
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.CoreServices
import ir.tapsell.mediation.core.internal.log.LogHandler
import ir.tapsell.mediation.core.internal.ManifestConfigHolder
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.internal.LambdaDispatcher
import ir.tapsell.mediation.core.internal.WorkManagerInitializer
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper

internal class CoreInitializer : TapsellComponentInitializer() {
    /**
     * Every lateinit field is assigned only inside initialize, so reading one before that call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appKeyRegisterer: ManifestConfigHolder
    lateinit var logHandler: LogHandler
    lateinit var workerManagerInitChecker: WorkManagerInitializer
    lateinit var googleServicesHelper: GoogleServicesHelper
    lateinit var applicationInfoHelper: ApplicationInfoHelper
    lateinit var userIdProvider: UserIdProvider
    lateinit var tapsellConfigProvider: CoreServices

    override fun initialize(context: Context) {
        val coreComponent = CoreComponentImpl(context)
        appKeyRegisterer = ManifestConfigHolder(coreComponent.networkObserverProvider.get())
        logHandler = coreComponent.logHandlerProvider.get()
        workerManagerInitChecker = coreComponent.serviceProvider.get()
        googleServicesHelper = coreComponent.gmsHelperProvider.get()
        applicationInfoHelper = ApplicationInfoHelper(context)
        userIdProvider = coreComponent.userIdProvider()
        tapsellConfigProvider = coreComponent.coreServicesProvider.get()

        // The previous handler is captured before it is replaced so the new one can chain to it;
        // asking for the default handler inside the lambda would return the lambda itself.
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread: Thread, throwable: Throwable ->
            if (TapsellUtils.isTapsellError(throwable)) {
                val threadName = thread.name
                Tlog.wtf(TapsellUnhandledException(throwable.message, throwable), "Thread" to threadName)
            }

            // Every throwable reaches the earlier handler, if one was set, so the app's own crash
            // behaviour is kept; with none set the call is skipped.
            defaultUncaughtExceptionHandler?.uncaughtException(thread, throwable)
        }

        TapsellInternals.registerComponent("Core", CoreComponent::class.java, coreComponent)
        TapsellInternals.mediationAppKey = appKeyRegisterer.manifestConfig.appKey.value
        TapsellUtils.cpuExecutor { // log google play services availability
            googleServicesHelper.logGooglePlayServicesAvailability()
        }
        TapsellUtils.cpuExecutor(LambdaDispatcher(this, 17))
    }
}
