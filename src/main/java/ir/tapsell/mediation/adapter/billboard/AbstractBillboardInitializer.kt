/*
 * Sets up the billboard ad network inside the mediation SDK in two calls. buildComponent creates a
 * BillboardComponent, takes nine collaborators from its providers into a shared
 * BillboardCoreInitializer and registers the component globally. initialize then reads those
 * collaborators from the same fields. With them it schedules config, event and callback-report
 * tasks and subscribes handlers to ad-state relays, then hands the subclass's adapter registry to
 * the listener. Because initialize only uses what buildComponent stored, buildComponent must run
 * first on the same instance.
 */
package ir.tapsell.mediation.adapter.billboard

import android.content.Context

import ir.tapsell.mediation.adapter.billboard.internal.AdStateListenerNotifier
import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdComponent
import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdComponentImpl
import ir.tapsell.mediation.adapter.billboard.internal.BillboardModule
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.BillboardCoreInitializer
import ir.tapsell.mediation.billboard.ad.callback.CallbackScheduler
import ir.tapsell.mediation.billboard.ad.event.ClickSender
import ir.tapsell.mediation.billboard.ad.event.ClosureSender
import ir.tapsell.mediation.billboard.ad.event.FailureSender
import ir.tapsell.mediation.billboard.ad.event.ImpressionSender
import ir.tapsell.mediation.billboard.internal.AdActionHandler
import ir.tapsell.mediation.billboard.internal.AdEventDispatcher
import ir.tapsell.mediation.billboard.internal.AdStateRegistry
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardConfigFetcher
import ir.tapsell.mediation.billboard.internal.BillboardTaskOptions
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.CallbackReportManager
import ir.tapsell.mediation.billboard.internal.EventPosterOptions
import ir.tapsell.mediation.billboard.internal.ImpressionTracker
import ir.tapsell.mediation.billboard.internal.JsonSetupFunction
import ir.tapsell.mediation.billboard.internal.OnboardAdRegistry
import ir.tapsell.mediation.billboard.internal.OnboardAdsContext
import ir.tapsell.mediation.billboard.internal.UiTaskAction
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.PeriodicTaskOptions
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.days
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.minutes
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.sentry.internal.SentryModuleComponent
import ir.tapsell.mediation.session.internal.SessionComponent

abstract class AbstractBillboardInitializer :
    AdapterInitializer<BillboardAdComponent>() {

    override val componentType: Class<BillboardAdComponent> = BillboardAdComponent::class.java

    /**
     * Every subclass reports the same network, and BillboardAdapterInitializer builds its registry
     * with this name.
     */
    override val adNetwork: AdNetwork.Name
        get() = AdNetwork.Name.Tapsell

    /**
     * The only state shared between the two phases: buildComponent fills its fields and initialize
     * reads them.
     */
    private val coreInitializer = BillboardCoreInitializer()

    @Suppress("LongMethod")
    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): BillboardAdComponent {
        val sentryComponent = TapsellInternals.requireComponent(SentryModuleComponent::class.java)
        val sessionComponent = TapsellInternals.requireComponent(SessionComponent::class.java)
        // Throws ClassCastException if core is not the core module's CoreComponentImpl.
        val coreDependencyComponent = core as CoreComponentImpl
        val tapsellMoshi = coreDependencyComponent.tapsellMoshi()
        // JsonSetupFunction is applied to the shared core Moshi instance before any billboard
        // component is built.
        tapsellMoshi.enhance(JsonSetupFunction)
        val billboardModule = BillboardModule()
        val mediatorComponent = TapsellInternals.requireComponent(MediatorComponent::class.java)
        val billboardSessionComponent = TapsellInternals.requireComponent(SessionComponent::class.java)
        val coreComponent = TapsellInternals.requireComponent(CoreComponent::class.java)
        val billboardSentryComponent = TapsellInternals.requireComponent(SentryModuleComponent::class.java)
        val billboardComponent =
            BillboardComponent(coreComponent, billboardModule)
        // Each provider's get() result is cast to the concrete type initialize expects, so a
        // provider returning another type fails here with ClassCastException. It does not fail
        // later inside initialize.
        coreInitializer.configProvider = billboardComponent.componentRegistryBuilderProvider.get() as BillboardConfigFetcher
        coreInitializer.adDrawer = billboardComponent.networkObserverProvider.get() as OnboardAdsContext
        coreInitializer.impressionDetector = billboardComponent.compositeStateProvider.get() as ImpressionTracker
        coreInitializer.backButtonClickListener = billboardComponent.dependentNotifierProvider.get() as AdStateRegistry
        coreInitializer.orientationChangeNotifier = billboardComponent.derivedStateProvider.get() as OnboardAdRegistry
        coreInitializer.rewardNotifier = billboardComponent.adapterStateProvider.get() as AdStateListenerNotifier
        coreInitializer.eventCoordinator = billboardComponent.eventCoordinatorProvider.get() as AdEventDispatcher
        coreInitializer.callbackCaller = billboardComponent.callbackCallerProvider.get() as CallbackScheduler
        coreInitializer.callbackReporter = billboardComponent.componentRegistryProvider.get() as CallbackReportManager
        // The component is published under the "Billboard" key so that code looking it up through
        // TapsellInternals finds this instance.
        TapsellInternals.registerComponent("Billboard", BillboardComponent::class.java, billboardComponent)
        // BillboardAdapterInitializer later casts `component` back to BillboardAdComponentImpl, so
        // the returned type must stay this class.
        return BillboardAdComponentImpl(
            sessionComponent,
            billboardComponent,
            billboardModule
        )
    }

    /**
     * Called once at the end of initialize, after all relays are wired. The result goes straight
     * to the listener's onSuccess.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry

    @Suppress("CyclomaticComplexMethod")
    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // The network config's key is stored as the global application id before any task below is
        // scheduled.
        BillboardUtils.applicationId = config.key

        // Periodic config updates are only scheduled when enabled by the remote config.
        val configProvider = coreInitializer.configProvider
        val billboardConfig = configProvider.billboardConfig
        // A missing flag counts as disabled. When enabled, a missing interval falls back to one
        // day.
        val configUpdateEnabled = billboardConfig.getBoolean("configUpdateEnabled", false)
        val taskScheduler = configProvider.taskScheduler
        if (configUpdateEnabled) {
            taskScheduler.schedulePeriodicTask(
                PeriodicTaskOptions(billboardConfig.getTime("configUpdateInterval", days(1L)), 1)
            )
        } else {
            // With updates disabled, the task with this name is cancelled, so a periodic fetch
            // left over from an earlier run does not keep going.
            taskScheduler.cancelTask("billboard_config_fetch_task")
        }
        // The capture task is scheduled once the user id becomes available, and again after every
        // config update.
        configProvider.lifecycle.userIdAvailabilityState.wait(configProvider::scheduleConfigCaptureTaskIfEnabled)
        billboardConfig.onConfigUpdate(
            configProvider::scheduleConfigCaptureTaskIfEnabled
        )
        // A single config fetch is scheduled on every initialize, whatever the update flag says.
        configProvider.taskScheduler.scheduleTask(BillboardTaskOptions.configFetch)

        val adDrawer = coreInitializer.adDrawer
        val drawerStateNotifier = adDrawer.stateNotifier
        // Each drawer relay gets its own AdActionHandler over the same drawer. The integers 0 to 5
        // are distinct per relay, so the pairing of relay and number must be kept as is.
        drawerStateNotifier.showInitRelay.justDo(AdActionHandler(adDrawer, 0))
        drawerStateNotifier.adReadyRelay.justDo(AdActionHandler(adDrawer, 1))
        drawerStateNotifier.pageDismissRelay.justDo(AdActionHandler(adDrawer, 2))
        drawerStateNotifier.pauseRelay.justDo(AdActionHandler(adDrawer, 3))
        drawerStateNotifier.adShowFailed.justDo(AdActionHandler(adDrawer, 4))
        drawerStateNotifier.destroyRelay.justDo(AdActionHandler(adDrawer, 5))

        // Once an ad is drawn, its impression is looked for until it shows on the screen.
        val impressionDetector = coreInitializer.impressionDetector
        // This is a second subscriber on showInitRelay. A new UiTaskAction is created for each ad
        // id and invoked at once.
        drawerStateNotifier.showInitRelay.justDo { adId -> UiTaskAction(impressionDetector, adId).invoke() }

        val backButtonClickListener = coreInitializer.backButtonClickListener
        // Destroying an ad drops its entry here, so per-ad subscriptions do not build up over the
        // app's life.
        backButtonClickListener.adStateNotifier.destroyRelay.justDo { adId -> backButtonClickListener.subscriptions.remove(adId) }

        val orientationChangeNotifier = coreInitializer.orientationChangeNotifier
        // The same cleanup for orientation callbacks, keyed by the destroyed ad's id.
        orientationChangeNotifier.adStateNotifier.destroyRelay.justDo { adId -> orientationChangeNotifier.callbacks.remove(adId) }

        // A closing ad whose reward pages were all seen earns its reward.
        val rewardNotifier = coreInitializer.rewardNotifier
        rewardNotifier.adStateNotifier.adClosedRelay.justDo { adId ->
            val onboardAd = rewardNotifier.onboardAdsHolder.getOnboardAd(adId)
            if (onboardAd != null && onboardAd.ad.areRewardPagesCompleted()) {
                Tlog.trace("Billboard", "Show", "Triggering ad reward")
                // The reward is signalled by pushing the ad id onto pageLoadedRelay; no separate
                // reward call is made.
                rewardNotifier.adStateNotifier.pageLoadedRelay.onNext(adId)
            }
        }

        // Events are debounced before being sent; pending ones are retried on startup.
        val eventCoordinator = coreInitializer.eventCoordinator
        val coordinatorConfig = eventCoordinator.billboardConfig
        // With no remote value the window is 300 ms.
        val eventDebounceTime = coordinatorConfig.getTime("eventDebounceTime", millis(300L))
        val eventRelay = eventCoordinator.relay
        // The debounce is set on the relay before the subscriber below is attached.
        eventRelay.debounce(eventDebounceTime)
        eventRelay.justDo {
            // The retry count is read from "eventRequestRetryCount" on each emission, with 2 as
            // the default (getInteger takes the default first).
            eventCoordinator.taskScheduler.scheduleTask(EventPosterOptions(coordinatorConfig.getInteger(2, "eventRequestRetryCount")))
        }
        val impressionSender = ImpressionSender(eventCoordinator)
        val coordinatorStateNotifier = eventCoordinator.adStateNotifier
        // Shown, failed, clicked and closed states each feed a separate sender over the same
        // coordinator.
        coordinatorStateNotifier.adShownRelay.justDo(impressionSender)
        coordinatorStateNotifier.adShowFailed.justDo(FailureSender(eventCoordinator))
        coordinatorStateNotifier.adClicked.justDo(ClickSender(eventCoordinator))
        coordinatorStateNotifier.adClosedRelay.justDo(ClosureSender(eventCoordinator))
        // Events already in the store from an earlier run get a post scheduled at once, without
        // waiting for a new event on the relay.
        if (eventCoordinator.eventStore.events.isNotEmpty()) {
            val retryCount = coordinatorConfig.getInteger(2, "eventRequestRetryCount")
            eventCoordinator.taskScheduler.scheduleTask(EventPosterOptions(retryCount))
        }

        val callbackCaller = coreInitializer.callbackCaller
        callbackCaller.adStateNotifier.showInitRelay.justDo { adId -> callbackCaller.registerCallbacks(adId) }

        val callbackReporter = coreInitializer.callbackReporter
        // Reports are debounced far longer than events: three minutes by default, against 300 ms.
        val reportDebounceTime = callbackReporter.billboardConfig.getTime("callbackReportDebounceTime", minutes(3L))
        val reportRelay = callbackReporter.reportRelay
        reportRelay.debounce(reportDebounceTime)
        reportRelay.justDo { callbackReporter.taskScheduler.scheduleTask(BillboardTaskOptions.callbackReportPoster) }
        // Reports still in storage are posted on startup, the same way stored events are.
        if (callbackReporter.reportStorage.isNotEmpty()) {
            callbackReporter.taskScheduler.scheduleTask(BillboardTaskOptions.callbackReportPoster)
        }

        // Success is reported only after every subscription is in place. This method never reports
        // failure itself, so an exception from any step above reaches the caller instead.
        listener.onSuccess(createAdapterRegistry())
    }
}
