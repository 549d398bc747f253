/*
 * Wires the mediator's dependency graph in the constructor from the core, Sentry and clock
 * components. Core services come in through id-selected providers, and every object of the
 * mediator is wrapped in DoubleCheck, which defers it to its first get() and shares it afterwards.
 * The first showCourier() call, for example, pulls the whole chain behind courierProvider.
 */
package ir.tapsell.mediation.internal;

import android.content.Context;

import ir.tapsell.mediation.ad.request.AdRequestProcessor;
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer;
import ir.tapsell.mediation.clock.TapsellClock;
import ir.tapsell.mediation.clock.internal.ClockComponent;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.CoreLifecycle;
import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.core.network.ServiceGenerator;
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;
import ir.tapsell.mediation.di.MediatorComponent;
import ir.tapsell.mediation.di.dagger.Lazy;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.report.ReportManager;
import ir.tapsell.mediation.sentry.Sentry;
import ir.tapsell.mediation.sentry.internal.SentryModuleComponent;

public final class DaggerMediatorComponent implements MediatorComponent {

    public final Provider<MediatorLifecycle> mediatorLifecycle;
    public final Provider<RequestRegistry> requestRegistryProvider;
    public final Provider<RequestTracker> requestTrackerProvider;
    public final Provider<RequestStateHolder> adStateHolder;
    public final Provider<AdapterRegistry2> adNetworkInitTracker;
    public final Provider<ConnectionTypeProvider> connectionTypeProvider;
    public final CoreNetworkProvider networkDependencyProvider;
    public final Provider<TapsellProxySelector> proxyManager;
    public final Provider<AdNetworkConfigRepository> networkCourier;
    public final Provider<AdNetworkEnabler> adNetworkConfigProvider;
    public final Provider<MediatorState> mediatorStateProvider;
    public final Provider<ConsentComponents> consentProvider;
    public final Provider<AdRequestProcessor> requestProcessorProvider;
    public final Provider<Mediator> mediatorProvider;
    public final Provider<DeviceTimeProvider> deviceTimeProvider;
    public final Provider<ReportManager> reportManager;
    public final Provider<ShowHandler> showHandlerProvider;
    public final Provider<AdMediator> courierProvider;
    public final Provider<ReportDataProvider> sentryDataProvider;
    public final Provider<LifecycleBundle> initHandlerProvider;

    /**
     * The same objects, for the mediator's background tasks.
     */
    public final Lazy lazyNetworkCourier;
    public final Lazy lazyAdNetworkConfigProvider;
    public final Lazy lazyMediatorState;
    public final Lazy lazyReportManager;

    public DaggerMediatorComponent(CoreComponent component, SentryModuleComponent sentryModuleProvider, ClockComponent clockModuleProvider) {

        // Per CoreInfoProvider's switch, id 5 yields the CoreLifecycle, 7 the TaskScheduler and 6
        // the CoreConfig; each get() asks the component again.
        CoreInfoProvider lifecycleProvider = new CoreInfoProvider(component, 5);
        CoreInfoProvider taskSchedulerProvider = new CoreInfoProvider(component, 7);
        CoreInfoProvider configModuleProvider = new CoreInfoProvider(component, 6);
        // CoreServiceProvider id 6 returns tapsellStorage(), id 0 the Context and id 5 the service
        // generator.
        CoreServiceProvider sharedPreferencesProvider = new CoreServiceProvider(component, 6);
        CoreServiceProvider contextProvider = new CoreServiceProvider(component, 0);
        CoreServiceProvider serviceGeneratorProvider = new CoreServiceProvider(component, 5);
        // Id 0 builds a new ApplicationInfoHelper on each get(), so consumers that call it
        // separately each get their own helper.
        CoreInfoProvider applicationInfoProvider = new CoreInfoProvider(component, 0);
        // CoreNetworkProvider id 0 is TapsellMoshi.
        this.networkDependencyProvider = new CoreNetworkProvider(component, 0);

        this.mediatorLifecycle = DoubleCheck.provider(MediatorHelpers.INSTANCE.getReadyTracker());
        this.requestRegistryProvider = DoubleCheck.provider(MediatorHelpers.INSTANCE.getAnalyticsEngine());
        this.requestTrackerProvider = DoubleCheck.provider(() -> new RequestTracker(requestRegistryProvider.get()));
        this.adStateHolder = DoubleCheck.provider(() -> new RequestStateHolder(requestTrackerProvider.get()));
        this.adNetworkInitTracker = DoubleCheck.provider(() -> new AdapterRegistry2(mediatorLifecycle.get()));
        this.connectionTypeProvider = DoubleCheck.provider(new ContextDependentFactory(component, 0));
        this.proxyManager = DoubleCheck.provider(() -> new TapsellProxySelector((CoreConfig) configModuleProvider.get(), (Context) contextProvider.get()));
        this.networkCourier = DoubleCheck.provider(() -> new AdNetworkConfigRepository(
                connectionTypeProvider.get(),
                (ApplicationInfoHelper) applicationInfoProvider.get(),
                (CoreConfig) configModuleProvider.get(),
                (TapsellMoshi) networkDependencyProvider.get(),
                (ServiceGenerator) serviceGeneratorProvider.get()));
        // MediatorFactory id 0 builds the ad-network enabler and any other id the mediator state,
        // both from the same core services.
        this.adNetworkConfigProvider = DoubleCheck.provider(new MediatorFactory(lifecycleProvider, mediatorLifecycle,
                taskSchedulerProvider, adNetworkInitTracker, configModuleProvider, sharedPreferencesProvider, 0));
        this.mediatorStateProvider = DoubleCheck.provider(new MediatorFactory(lifecycleProvider, networkCourier,
                taskSchedulerProvider, mediatorLifecycle, configModuleProvider, sharedPreferencesProvider, 1));
        this.consentProvider = DoubleCheck.provider(() -> new ConsentComponents(
                new UserConsentHandler(
                        (Context) contextProvider.get(),
                        new UserConsentStorage((TapsellStorage) sharedPreferencesProvider.get()),
                        (ApplicationInfoHelper) applicationInfoProvider.get()),
                (CoreLifecycle) lifecycleProvider.get(),
                mediatorLifecycle.get()));
        this.requestProcessorProvider = DoubleCheck.provider(() -> new AdRequestProcessor(
                mediatorStateProvider.get(),
                requestTrackerProvider.get(),
                adNetworkInitTracker.get(),
                connectionTypeProvider.get(),
                consentProvider.get(),
                (CoreConfig) configModuleProvider.get()));
        this.mediatorProvider = DoubleCheck.provider(() -> new Mediator(requestProcessorProvider.get(), (CoreConfig) configModuleProvider.get()));
        this.deviceTimeProvider = DoubleCheck.provider(() -> new DeviceTimeProvider(
                (TapsellClock) clockModuleProvider.componentProvider.get(), (Context) contextProvider.get()));
        this.reportManager = DoubleCheck.provider(() -> new ReportManager(
                (TaskScheduler) taskSchedulerProvider.get(),
                networkCourier.get(),
                (CoreConfig) configModuleProvider.get(),
                requestTrackerProvider.get(),
                deviceTimeProvider.get(),
                (TapsellMoshi) networkDependencyProvider.get(),
                (TapsellStorage) sharedPreferencesProvider.get()));
        this.showHandlerProvider = DoubleCheck.provider(() -> new ShowHandler(
                adStateHolder.get(),
                adNetworkInitTracker.get(),
                (ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater) MediatorHelpers.INSTANCE.getRegulatePolicyHelper().get(),
                reportManager.get()));
        this.courierProvider = DoubleCheck.provider(() -> new AdMediator(showHandlerProvider.get(), (CoreConfig) configModuleProvider.get()));
        this.sentryDataProvider = DoubleCheck.provider(() -> new ReportDataProvider(
                (Sentry) sentryModuleProvider.sentryProvider.get(), reportManager.get(), proxyManager.get()));
        this.initHandlerProvider = DoubleCheck.provider(() -> new LifecycleBundle((CoreLifecycle) lifecycleProvider.get(), mediatorLifecycle.get()));

        this.lazyNetworkCourier = DoubleCheck.lazy(networkCourier);
        this.lazyAdNetworkConfigProvider = DoubleCheck.lazy(adNetworkConfigProvider);
        this.lazyMediatorState = DoubleCheck.lazy(mediatorStateProvider);
        this.lazyReportManager = DoubleCheck.lazy(reportManager);
    }

    /**
     * The first call builds and caches the AdMediator; later calls return the same object.
     */
    public final AdMediator showCourier() {
        return courierProvider.get();
    }

    /**
     * An ad network adapter is initialized once the enabled ad networks are known.
     */
    public final void initializeAdNetwork(AdapterInitializer<?> initializer, Context context) {
        mediatorLifecycle.get().getReadySignal().wait(new AdapterInitAction(this, initializer, context));
    }
}
