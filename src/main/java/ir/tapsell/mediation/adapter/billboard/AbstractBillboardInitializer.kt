package ir.tapsell.mediation.adapter.billboard

import android.content.Context

import androidx.navigation.`Navigator$navigate$1`
import androidx.room.`SharedSQLiteStatement$stmt$2`

import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdComponent
import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdComponentImpl
import ir.tapsell.mediation.adapter.billboard.internal.BillboardModule
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.BillboardCoreInitializer
import ir.tapsell.mediation.billboard.ad.event.ClickSender
import ir.tapsell.mediation.billboard.ad.event.ClosureSender
import ir.tapsell.mediation.billboard.ad.event.FailureSender
import ir.tapsell.mediation.billboard.ad.event.ImpressionSender
import ir.tapsell.mediation.billboard.internal.AdDrawerAction
import ir.tapsell.mediation.billboard.internal.AppKeyHolder
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardTaskOptions
import ir.tapsell.mediation.billboard.internal.EventRetryOptions
import ir.tapsell.mediation.billboard.internal.JsonSetupFunction
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.CoreDependencyComponent
import ir.tapsell.mediation.core.internal.PeriodicTaskOptions
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.UpdatableConfig
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.DispatchLambda2
import ir.tapsell.mediation.sentry.internal.SentryModuleComponent
import ir.tapsell.mediation.session.internal.SessionComponent
import ir.tapsell.sdk.justDo

/**
 * initialize reads the services that buildComponent stores in coreInitializer, so buildComponent
 * must have run first.
 */
abstract class AbstractBillboardInitializer :
    AdapterInitializer<BillboardAdComponent>() {

    override val componentType: Class<BillboardAdComponent> = BillboardAdComponent::class.java

    override val adNetwork: AdNetwork.Name
        get() = AdNetwork.Name.Tapsell

    private val coreInitializer = BillboardCoreInitializer()

    @Suppress("LongMethod")
    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): BillboardAdComponent {
        val sentryComponent = TapsellInternals.requireComponent(SentryModuleComponent::class.java)
        val sessionComponent = TapsellInternals.requireComponent(SessionComponent::class.java)
        // Throws ClassCastException if core is not a CoreDependencyComponent.
        val coreDependencyComponent = core as CoreDependencyComponent
        val tapsellMoshi = coreDependencyComponent.tapsellMoshi()
        // Applied to the shared Moshi before BillboardComponent is created.
        tapsellMoshi.enhance(JsonSetupFunction)
        val billboardModule = BillboardModule()
        val mediatorComponent = TapsellInternals.requireComponent(MediatorComponent::class.java)
        val billboardSessionComponent = TapsellInternals.requireComponent(SessionComponent::class.java)
        val coreComponent = TapsellInternals.requireComponent(CoreComponent::class.java)
        val billboardSentryComponent = TapsellInternals.requireComponent(SentryModuleComponent::class.java)
        val billboardComponent =
            BillboardComponent(coreComponent, billboardModule)
        coreInitializer.configProvider = billboardComponent.lazyRegistryProvider.get()
        coreInitializer.adDrawer = billboardComponent.adDrawerProvider.get()
        coreInitializer.impressionDetector = billboardComponent.reporterProvider.get()
        coreInitializer.backButtonClickListener = billboardComponent.clockProvider.get()
        coreInitializer.orientationChangeNotifier = billboardComponent.loggerProvider.get()
        coreInitializer.rewardNotifier = billboardComponent.stateSchedulerProvider.get()
        coreInitializer.eventCoordinator = billboardComponent.eventCoordinatorProvider.get()
        coreInitializer.callbackCaller = billboardComponent.callbackCallerProvider.get()
        coreInitializer.callbackReporter = billboardComponent.registryBuilderProvider.get()
        // Registered before returning, so it can be found under "Billboard" once buildComponent
        // completes.
        TapsellInternals.registerComponent("Billboard", BillboardComponent::class.java, billboardComponent)
        return BillboardAdComponentImpl(
            sessionComponent,
            billboardComponent,
            billboardModule
        )
    }

    abstract fun createAdapterRegistry(): AdapterRegistry

    @Suppress("CyclomaticComplexMethod")
    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // Set before any task below is scheduled or any listener is attached.
        AppKeyHolder.appKey = config.key

        // Periodic config updates are only scheduled when enabled by the remote config.
        val configProvider = coreInitializer.configProvider
        val billboardConfig = configProvider.config
        // Defaults to false when the key is absent, so a missing flag cancels the periodic task.
        val configUpdateEnabled = billboardConfig.getBoolean("configUpdateEnabled", false)
        val taskScheduler = configProvider.taskScheduler
        if (configUpdateEnabled) {
            taskScheduler.schedulePeriodicTask(
                PeriodicTaskOptions(billboardConfig.getTime("configUpdateInterval", days(1L)), 1)
            )
        } else {
            // Cancelled by task name so a previously scheduled periodic fetch does not keep
            // running while the flag is off.
            taskScheduler.cancelTask("billboard_config_fetch_task")
        }
        configProvider.userIdProvider.userIdAvailabilityState.wait(`SharedSQLiteStatement$stmt$2`(configProvider, 28))
        (billboardConfig.`stmt$delegate` as UpdatableConfig).onConfigUpdate(
            configProvider::scheduleConfigCaptureTaskIfEnabled
        )
        // A one-off fetch is scheduled on every initialize, whatever configUpdateEnabled says.
        configProvider.taskScheduler.scheduleTask(BillboardTaskOptions.CONFIG_FETCH)

        val adDrawer = coreInitializer.adDrawer
        val drawerStateNotifier = adDrawer.adStateNotifier
        drawerStateNotifier.adRequested.justDo(AdDrawerAction(adDrawer, 0))
        drawerStateNotifier.adLoaded.justDo(AdDrawerAction(adDrawer, 1))
        drawerStateNotifier.adRendered.justDo(AdDrawerAction(adDrawer, 2))
        drawerStateNotifier.adExpired.justDo(AdDrawerAction(adDrawer, 3))
        drawerStateNotifier.adFailed.justDo(AdDrawerAction(adDrawer, 4))
        drawerStateNotifier.adShown.justDo(AdDrawerAction(adDrawer, 5))

        val impressionDetector = coreInitializer.impressionDetector
        impressionDetector.lifecycleNotifier.lifecycleEvents.justDo(DispatchLambda2(impressionDetector, 6))

        val backButtonClickListener = coreInitializer.backButtonClickListener
        backButtonClickListener.adStateNotifier.adShown.justDo(`Navigator$navigate$1`(backButtonClickListener, 24))

        val orientationChangeNotifier = coreInitializer.orientationChangeNotifier
        orientationChangeNotifier.adStateNotifier.adShown.justDo(DispatchLambda2(orientationChangeNotifier, 8))

        val rewardNotifier = coreInitializer.rewardNotifier
        rewardNotifier.adStateNotifier.adClosed.justDo(DispatchLambda2(rewardNotifier, 14))

        // Events are debounced before being sent; pending ones are retried on startup.
        val eventCoordinator = coreInitializer.eventCoordinator
        val coordinatorConfig = eventCoordinator.config
        // Defaults to 300 ms when eventDebounceTime is unset.
        val eventDebounceTime = coordinatorConfig.getTime("eventDebounceTime", millis(300L))
        val eventRelay = eventCoordinator.eventRelay
        // With debounce, relayed events are forwarded only after 300 ms, or the configured time,
        // without new ones.
        eventRelay.debounce(eventDebounceTime)
        eventRelay.justDo(DispatchLambda2(eventCoordinator, 4))
        val impressionSender = ImpressionSender(eventCoordinator)
        val coordinatorStateNotifier = eventCoordinator.adStateNotifier
        coordinatorStateNotifier.adImpressed.justDo(impressionSender)
        coordinatorStateNotifier.adFailed.justDo(FailureSender(eventCoordinator))
        coordinatorStateNotifier.adClicked.justDo(ClickSender(eventCoordinator))
        coordinatorStateNotifier.adClosed.justDo(ClosureSender(eventCoordinator))
        // Retry is scheduled only when events are still pending; the retry count defaults to 2.
        if (eventCoordinator.pendingEventStore.events.isNotEmpty()) {
            val retryCount = coordinatorConfig.getInteger(2, "eventRequestRetryCount")
            eventCoordinator.taskScheduler.scheduleTask(EventRetryOptions(retryCount))
        }

        val callbackCaller = coreInitializer.callbackCaller
        callbackCaller.callbackNotifier.callbackRequests.justDo(`Navigator$navigate$1`(callbackCaller, 29))

        val callbackReporter = coreInitializer.callbackReporter
        // Defaults to 3 minutes, so reports are forwarded only after that long without new ones.
        val reportDebounceTime = callbackReporter.config.getTime("callbackReportDebounceTime", minutes(3L))
        val reportRelay = callbackReporter.reportRelay
        reportRelay.debounce(reportDebounceTime)
        reportRelay.justDo(DispatchLambda2(callbackReporter, 1))
        // Pending reports are flushed only if any exist.
        if (callbackReporter.pendingReports.isNotEmpty()) {
            callbackReporter.taskScheduler.scheduleTask(BillboardTaskOptions.CALLBACK_REPORT)
        }

        // Success is reported only after every listener is attached; the listener is never told of
        // failure here, and exceptions above propagate to the caller.
        listener.onSuccess(createAdapterRegistry())
    }
}
