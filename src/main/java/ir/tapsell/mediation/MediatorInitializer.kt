package ir.tapsell.mediation

import android.content.Context
import ir.tapsell.mediation.clock.internal.ClockComponent
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.Platform
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.di.dagger.Lazy
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck
import ir.tapsell.mediation.core.internal.TaskRunner
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.minutes
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.internal.AdFillInfoHandler
import ir.tapsell.mediation.internal.AdNetworkEnabler
import ir.tapsell.mediation.internal.AdNetworkOrder
import ir.tapsell.mediation.internal.AdNetworksConfigRequestTaskOptions
import ir.tapsell.mediation.core.internal.appStatus
import ir.tapsell.mediation.internal.AvailableNetworksLogger
import ir.tapsell.mediation.internal.BootstrapTask
import ir.tapsell.mediation.internal.DaggerMediatorComponent
import ir.tapsell.mediation.internal.MediatorLifecycle
import ir.tapsell.mediation.internal.MediatorState
import ir.tapsell.mediation.internal.MoshiAdapterRegistrar
import ir.tapsell.mediation.internal.ReportDataProvider
import ir.tapsell.mediation.internal.ReportDispatchLambda
import ir.tapsell.mediation.internal.ReportPosterTaskOptions
import ir.tapsell.mediation.internal.RequestStateHolder
import ir.tapsell.mediation.internal.TapsellProxySelector
import ir.tapsell.mediation.report.ReportManager
import java.net.ProxySelector
import ir.tapsell.mediation.sentry.internal.SentryModuleComponent

class MediatorInitializer : TapsellComponentInitializer() {

    /**
     * Read from AdNetworkOrder.descriptors on every access, not cached here.
     */
    override fun getSubComponents(): List<ComponentDescriptor> = AdNetworkOrder.descriptors

    /**
     * Reading any of these before initialize has run throws UninitializedPropertyAccessException.
     */
    lateinit var tapsellMoshi: Lazy
    lateinit var proxyManager: Lazy
    lateinit var sentryDataProvider: Lazy
    lateinit var adNetworkConfigProvider: Lazy
    lateinit var waterfallProvider: Lazy
    lateinit var adStateHolder: Lazy
    lateinit var reportManager: Lazy
    lateinit var mediatorLifecycle: Lazy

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
        this.waterfallProvider = DoubleCheck.lazy(mediatorComponent.mediatorStateProvider)
        this.adStateHolder = DoubleCheck.lazy(mediatorComponent.adStateHolder)
        this.reportManager = DoubleCheck.lazy(mediatorComponent.reportManager)
        this.mediatorLifecycle = DoubleCheck.lazy(mediatorComponent.mediatorLifecycle)
        (this.tapsellMoshi.get() as TapsellMoshi).enhance(MoshiAdapterRegistrar)

        TapsellInternals.registerComponent(
            "Mediator",
            MediatorComponent::class.java,
            mediatorComponent
        )
        // Enum names are matched ignoring case. If none equals "android", Platform.Invalid is
        // used.
        platform = Platform.values()
            .find { it.name.equals("android", true) } ?: Platform.Invalid

        // These steps run on the CPU executor in this order, and initialize may return before they
        // finish. Each get() here may be the first creation of that object.
        // The Moshi instance and the report manager are only made here, ahead of first use;
        // neither has a start-up step of its own.
        TapsellUtils.cpuExecutor {
            tapsellMoshi.get() as TapsellMoshi
            (proxyManager.get() as TapsellProxySelector).listenToNetworkChanges()
            reportManager.get() as ReportManager
            (mediatorLifecycle.get() as MediatorLifecycle).start()
        }
        TapsellUtils.cpuExecutor { startMediation() }
    }

    /**
     * Mediation start-up body for id 20. It wires proxy reload, crash-report data, ad-network
     * config, waterfall, ad state and report sending, then waits for mediator init. The order
     * matters because each step reads providers from the same MediatorInitializer, and the proxy
     * reload handler is registered before the proxy config is read.
     */
    fun startMediation() {
        val mediatorInitializer = this
        val proxyManager = mediatorInitializer.proxyManager.get() as TapsellProxySelector
        val proxyConfig = proxyManager.tapsellConfig
        // The proxy list is parsed again whenever the proxy config changes; the first reading
        // below does not run this handler.
        val proxyConfigReload = { proxyManager.reloadProxies() }
        proxyConfig.onConfigUpdate(proxyConfigReload)
        val proxyConfig2 = proxyManager.tapsellConfig
        // The selector is replaced only when the flag is true and the proxy list already holds at
        // least one entry; with an empty list the platform default stays in place.
        if (proxyConfig2.getBoolean("proxyEnabled", false) && !proxyManager.proxies.isEmpty()) {
            try {
                val defaultProxySelector = ProxySelector.getDefault()
                // Keeps the previous JVM-wide selector on the manager before it is replaced, so
                // the manager still holds it afterwards; it may be null, which the trace records.
                proxyManager.fallbackSelector = defaultProxySelector
                Tlog.trace(
                    "Proxy",
                    "Setting proxy selector.",
                    "HasDefault" to (defaultProxySelector != null),
                    "Proxies" to proxyManager.proxies.toString()
                )
                // Installs the manager as the process-wide ProxySelector, so later java.net
                // connections in the app consult it. Any exception here is only logged and
                // start-up goes on.
                ProxySelector.setDefault(proxyManager)
            } catch (e: Exception) {
                Tlog.error("Proxy", "Error trying to set default proxy selector", e)
            }
        }
        val sentryData = mediatorInitializer.sentryDataProvider.get() as ReportDataProvider
        val reportDataCollector = sentryData.sentry?.reportDataCollector
        // Adds the mediation data to the crash-report collector's provider list so later reports
        // include it.
        reportDataCollector?.collectors?.add(sentryData)
        val adNetworkConfig = mediatorInitializer.adNetworkConfigProvider.get() as AdNetworkEnabler
        // Config that was stored before this point is applied now, before any fetch is scheduled.
        if (!adNetworkConfig.enabledAdNetworks.isEmpty()) {
            adNetworkConfig.enable(adNetworkConfig.enabledAdNetworks)
        }
        // Once core config has been fetched, the ad-network config fetch is scheduled, unless the
        // app status reports disabled.
        adNetworkConfig.coreLifecycle.configFetchState.wait {
            if (!adNetworkConfig.config.appStatus.isDisabled()) {
                adNetworkConfig.taskScheduler.scheduleTask(AdNetworksConfigRequestTaskOptions)
            }
        }
        val waterfallProvider = mediatorInitializer.waterfallProvider.get() as MediatorState
        waterfallProvider.coreLifecycle.configFetchState.wait { BootstrapTask(waterfallProvider, 1)() }
        val adStateHolder = mediatorInitializer.adStateHolder.get() as RequestStateHolder
        adStateHolder.requestStateHolder.requestRegistry.adFilledRelay.justDo(AdFillInfoHandler(adStateHolder))
        // Report sending is throttled by interval and also triggered every bulk-count reports
        val reportManager = mediatorInitializer.reportManager.get() as ReportManager
        val reportRelay = reportManager.sentRelay
        val reportConfig = reportManager.tapsellConfig
        // With no configured value the throttle window is 15 minutes, so this listener fires at
        // most once per window.
        val reportInterval = reportConfig.getTime("mediationReportInterval", minutes(15L))
        reportRelay.throttler = TaskRunner(reportInterval)
        reportRelay.justDo(ReportDispatchLambda(reportManager, 0))
        // The default comes first and the key second here; with no configured value the bulk count
        // is 10.
        val integer = reportConfig.getInteger(10, "mediationReportBulkCount")
        val reportRelay2 = reportManager.sentRelay
        reportRelay2.onEvery = integer
        reportRelay2.justDo(ReportDispatchLambda(reportManager, 1))
        val eventSource = reportManager.requestStateHolder.requestRegistry
        eventSource.loadFailedRelay.justDo(ReportDispatchLambda(reportManager, 2))
        eventSource.readyRelay.justDo(ReportDispatchLambda(reportManager, 3))
        // Reports left over from an earlier run are sent by a scheduled task instead of waiting
        // for the next throttle window or bulk trigger.
        if (!reportManager.reportList.isEmpty()) {
            reportManager.taskScheduler.scheduleTask(ReportPosterTaskOptions)
        }
        val mediatorLifecycle = mediatorInitializer.mediatorLifecycle.get() as MediatorLifecycle
        // The last step waits for the mediator init state, so it runs after every registration
        // above.
        mediatorLifecycle.initState.wait(AvailableNetworksLogger(mediatorInitializer))
    }
}

