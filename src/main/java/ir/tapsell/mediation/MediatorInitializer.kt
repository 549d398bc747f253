package ir.tapsell.mediation

import android.content.Context
import ir.tapsell.mediation.clock.internal.ClockComponent
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.Platform
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.currentPlatform
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.di.dagger.Lazy
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck
import ir.tapsell.mediation.internal.AdNetworkOrder
import ir.tapsell.mediation.internal.DaggerMediatorComponent
import ir.tapsell.mediation.internal.MoshiAdapterRegistrar
import ir.tapsell.mediation.sentry.internal.SentryModuleComponent

class MediatorInitializer : TapsellComponentInitializer() {

    /**
     * Read from AdNetworkOrder.descriptors on every access, not cached here.
     */
    override val subComponents: List<ComponentDescriptor>
        get() = AdNetworkOrder.descriptors

    /**
     * Reading any of these before initialize has run throws UninitializedPropertyAccessException.
     */
    lateinit var tapsellMoshi: Lazy<*>
    lateinit var proxyManager: Lazy<*>
    lateinit var sentryDataProvider: Lazy<*>
    lateinit var adNetworkConfigProvider: Lazy<*>
    lateinit var waterfallProvider: Lazy<*>
    lateinit var adStateHolder: Lazy<*>
    lateinit var reportManager: Lazy<*>
    lateinit var mediatorLifecycle: Lazy<*>

    /**
     * Core, Sentry and Clock must already be registered. If one is missing, this throws
     * ComponentNotAvailableException naming it, and nothing of the mediator is built or
     * registered.
     */
    override fun initialize(context: Context) {
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")

        val sentryComponent = TapsellInternals.getComponent(SentryModuleComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")

        val clockComponent = TapsellInternals.getComponent(ClockComponent::class.java)
            ?: throw ComponentNotAvailableException("Clock")

        val mediatorComponent = DaggerMediatorComponent(
            coreComponent,
            sentryComponent,
            clockComponent,
        )
        // DoubleCheck.lazy creates each object once, on its first get(), and shares it afterwards.
        // The JSON handler is then forced straight away so the registrar's adapters are added
        // before the component is registered.
        this.tapsellMoshi = DoubleCheck.lazy(mediatorComponent.networkDependencyProvider)
        this.proxyManager = DoubleCheck.lazy(mediatorComponent.proxyManager)
        this.sentryDataProvider = DoubleCheck.lazy(mediatorComponent.sentryDataProvider)
        this.adNetworkConfigProvider = DoubleCheck.lazy(mediatorComponent.adNetworkConfigProvider)
        this.waterfallProvider = DoubleCheck.lazy(mediatorComponent.waterfallProvider)
        this.adStateHolder = DoubleCheck.lazy(mediatorComponent.adStateHolder)
        this.reportManager = DoubleCheck.lazy(mediatorComponent.reportManager)
        this.mediatorLifecycle = DoubleCheck.lazy(mediatorComponent.mediatorLifecycle)
        (this.tapsellMoshi.get() as TapsellMoshi).enhance(MoshiAdapterRegistrar.adapters)

        TapsellInternals.registerComponent(
            "Mediator",
            MediatorComponent::class.java,
            mediatorComponent
        )
        // Enum names are matched ignoring case. If none equals "android", Platform.Invalid is
        // used.
        currentPlatform = Platform.values()
            .find { it.name.equals("android", true) } ?: Platform.Invalid

        // These steps run on the CPU executor in this order, and initialize may return before they
        // finish. Each get() here may be the first creation of that object.
        TapsellUtils.cpuExecutor {
            (tapsellMoshi.get() as TapsellMoshi).clearCache()
            (proxyManager.get() as ProxyManager).listenToNetworkChanges()
            (reportManager.get() as ReportManager).syncReport()
            (mediatorLifecycle.get() as MediatorLifecycle).start()
        }
    }
}
