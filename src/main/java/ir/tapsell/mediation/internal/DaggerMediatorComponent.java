/*
 * Wires the mediator's dependency graph in the constructor from the core, Sentry and clock
 * components. Core services come in through id-selected providers and are combined into factories,
 * and most results are wrapped in DoubleCheck, which defers each object to its first get() and
 * shares it afterwards. The first showCourier() call, for example, pulls the whole chain behind
 * courierProvider.
 */
package ir.tapsell.mediation.internal;

import androidx.emoji2.text.EmojiProcessor;
import androidx.emoji2.text.MetadataRepo;

import coil.network.RealNetworkObserver;
import coil.request.RequestService;

import ir.tapsell.mediation.clock.internal.ClockComponent;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.di.MediatorComponent;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.sentry.internal.SentryModuleComponent;
import ir.tapsell.sdk.ClientModule;
import ir.tapsell.sdk.ClockContextFactory;
import ir.tapsell.sdk.FutureHolder;
import ir.tapsell.sdk.SdkCallbacks;
import ir.tapsell.sdk.SdkServiceFactory;
import ir.tapsell.sdk.StorageModule;

public final class DaggerMediatorComponent implements MediatorComponent {

    /**
     * Set by the field initializer, which runs before the constructor body, so it is ready when
     * passed to ProviderFactory below.
     */
    public final Provider sharedProvider = DoubleCheck.provider(StaticFactories.lifecycleFactory);
    public final Provider mediatorLifecycleProvider;
    public final Provider requestFactoryProvider;
    public final CoreNetworkProvider networkDependencyProvider;
    public final Provider apiProvider;
    public final Provider networkProvider;
    public final Provider dispatcherProvider;
    public final Provider configProvider;
    public final Provider dataProvider;
    public final Provider courierProvider;
    public final Provider clientProvider;
    public final Provider schedulerProvider;
    public final Provider requestServiceProvider;

    public DaggerMediatorComponent(CoreComponent component, SentryModuleComponent sentryModuleProvider, ClockComponent clockModuleProvider) {

        // Per CoreInfoProvider's switch, id 5 yields the CoreLifecycle, 7 the TaskScheduler and 6
        // the CoreConfig; each get() asks the component again.
        CoreInfoProvider lifecycleProvider = new CoreInfoProvider(component, 5);
        CoreInfoProvider taskSchedulerProvider = new CoreInfoProvider(component, 7);
        // ProviderFactory id 0 builds an AdapterRegistry2 from sharedProvider's MediatorLifecycle;
        // DoubleCheck makes it one shared instance.
        this.mediatorLifecycleProvider = DoubleCheck.provider(new ProviderFactory(sharedProvider, 0));
        CoreInfoProvider configModuleProvider = new CoreInfoProvider(component, 6);
        // CoreServiceProvider id 6 returns tapsellStorage().
        CoreServiceProvider sharedPreferencesProvider = new CoreServiceProvider(component, 6);
        // Providers are passed by value, so each must be assigned before it is handed on;
        // mediatorLifecycleProvider is set just above for this reason.
        ServiceFactory requestFactory = new ServiceFactory(lifecycleProvider, sharedProvider, taskSchedulerProvider,
                mediatorLifecycleProvider, configModuleProvider, sharedPreferencesProvider, 0);
        // Cached so every consumer gets the one object created on the first get().
        this.requestFactoryProvider = DoubleCheck.provider(requestFactory);

        // CoreServiceProvider id 0 is the Context, shared by the client, network observer and
        // clock factories below.
        CoreServiceProvider contextProvider = new CoreServiceProvider(component, 0);
        ClientFactory okHttpProvider = new ClientFactory(contextProvider, 0);
        ClientFactory interceptorProvider = new ClientFactory(contextProvider, 1);
        // Id 0 builds a new ApplicationInfoHelper on each get(), so consumers that call it
        // separately each get their own helper.
        CoreInfoProvider applicationInfoProvider = new CoreInfoProvider(component, 0);
        // CoreNetworkProvider id 0 is TapsellMoshi, passed to both apiProvider and dataProvider.
        this.networkDependencyProvider = new CoreNetworkProvider(component, 0);
        CoreServiceProvider serviceGeneratorProvider = new CoreServiceProvider(component, 5);
        this.apiProvider = DoubleCheck.provider(new SdkServiceFactory(okHttpProvider, interceptorProvider, applicationInfoProvider,
                configModuleProvider, networkDependencyProvider, serviceGeneratorProvider, 6));

        // Reuses the cached apiProvider, so this factory and dataProvider share one API object.
        this.networkProvider = DoubleCheck.provider(new ServiceFactory(lifecycleProvider, apiProvider, taskSchedulerProvider, sharedProvider,
                configModuleProvider, sharedPreferencesProvider, 1));

        Provider registryProvider = DoubleCheck.provider(StaticFactories.registryFactory);
        Provider tapsellKeyProvider = DoubleCheck.provider(new CheckProvider(registryProvider, 0));
        Provider storageProvider = DoubleCheck.provider(new StorageModule.StorageFactory(sharedPreferencesProvider, 16));
        Provider networkObserverProvider = DoubleCheck.provider(new RealNetworkObserver(contextProvider, 16, storageProvider, applicationInfoProvider));
        EmojiProcessor key = new EmojiProcessor(networkObserverProvider, 16, lifecycleProvider, sharedProvider);
        // Takes networkProvider, tapsellKeyProvider and mediatorLifecycleProvider, so it must come
        // after all three are assigned.
        Provider tapsellRegistryProvider = DoubleCheck.provider(new SdkServiceFactory(networkProvider, tapsellKeyProvider,
                mediatorLifecycleProvider, okHttpProvider, key, configModuleProvider, 7));

        this.dispatcherProvider = DoubleCheck.provider(new SdkCallbacks.DispatcherFactory(tapsellRegistryProvider, 21, configModuleProvider));
        this.configProvider = DoubleCheck.provider(new ConfigFactory(tapsellKeyProvider, 0));

        FutureHolder appConfigProvider = new FutureHolder(contextProvider, 9);
        FutureHolder tapsellNetworkProvider = new FutureHolder(clockModuleProvider, 7);
        ClockContextFactory clockContextFactory = new ClockContextFactory(tapsellNetworkProvider, 19, contextProvider);
        // Must be assigned before metadataProvider and requestServiceProvider, which both take it.
        this.dataProvider = DoubleCheck.provider(new DataFactory(taskSchedulerProvider, apiProvider, configModuleProvider,
                tapsellKeyProvider, clockContextFactory, networkDependencyProvider, sharedPreferencesProvider));

        Provider metadataProvider = DoubleCheck.provider(new MetadataRepo(configProvider, mediatorLifecycleProvider, appConfigProvider, dataProvider, 8));
        this.courierProvider = DoubleCheck.provider(new SdkCallbacks.LoadCallback(metadataProvider, 21, configModuleProvider));
        DoubleCheck.provider(StaticFactories.baseFactory);
        this.clientProvider = DoubleCheck.provider(new ClientModule.ClientProviderFactory(lifecycleProvider, 21, sharedProvider));
        this.schedulerProvider = DoubleCheck.provider(new FutureHolder(configModuleProvider, 10));
        FutureHolder sentryProvider = new FutureHolder(sentryModuleProvider, 8);
        this.requestServiceProvider = DoubleCheck.provider(new RequestService(sentryProvider, 16, dataProvider, schedulerProvider));
    }

    /**
     * The cast assumes courierProvider yields a ShowCourier; the first call builds and caches it,
     * and later calls return the same object.
     */
    public final ShowCourier showCourier() {
        return (ShowCourier) courierProvider.get();
    }

}
