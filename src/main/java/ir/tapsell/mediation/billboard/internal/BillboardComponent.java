/*
 * Builds the billboard module's object graph in the constructor from two inputs: the core
 * component and the adapter holder. Each module object sits behind a DoubleCheck-wrapped provider
 * whose lambda calls other providers' get() only when first asked, so an object is built on first
 * read and then reused; the final statement is the one exception. A single AdStateNotifier and a
 * single SharedStatement are handed to many objects, which is how they share ad state and config.
 * Core services come through small indexed providers that are not wrapped, so what they return on
 * each call is up to the core component.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

import ir.tapsell.mediation.adapter.billboard.internal.AdStateListenerNotifier;
import ir.tapsell.mediation.adapter.billboard.internal.OnboardAdsHolder;
import ir.tapsell.mediation.billboard.ad.ShowCourier;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler;
import ir.tapsell.mediation.billboard.ad.element.ElementRegistry;
import ir.tapsell.mediation.billboard.ad.element.OnClickNotifier;
import ir.tapsell.mediation.billboard.ad.load.AdLoader;
import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.CoreLifecycle;
import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.core.network.ServiceGenerator;
import ir.tapsell.mediation.core.user.UserIdProvider;
import ir.tapsell.mediation.core.utils.DeviceInfoProvider;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.InstanceFactory;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.internal.CoreInfoProvider;
import ir.tapsell.mediation.internal.CoreNetworkProvider;
import ir.tapsell.mediation.internal.CoreServiceProvider;
import ir.tapsell.mediation.internal.DependencyFactory;

import okhttp3.OkHttpClient;

/**
 * Wires the billboard module's dependencies on top of the core component.
 */
public final class BillboardComponent implements TapsellModuleComponent {
    public final CoreComponent coreComponent;

    /**
     * The adapter holder passed in; it is wrapped by InstanceFactory below, so every consumer
     * receives this same object.
     */
    public final OnboardAdsHolder adapterComponent;

    /**
     * One SharedStatement under the "billboard-config" key, given to the network courier, config
     * fetcher, callback report manager, impression tracker, event store and event dispatcher, so
     * all of them use the same config.
     */
    public final Provider sharedStatementProvider;

    public final Provider compositeFactoryProvider;

    /**
     * Source of the single AdStateNotifier. adStateNotifier() and many providers below read it,
     * and five providers are derived from it by index.
     */
    public final Provider adStateNotifierProvider;

    public final Provider notifierDerivedProvider;

    public final Provider linkedNotifierProvider;

    public final Provider pairedCompositeProvider;

    public final Provider metadataRepoProvider;

    public final Provider elementRegistryProvider;

    public final Provider linkedStateProvider;

    public final Provider triggerSchedulerProvider;

    public final Provider elementNotifierProvider;

    public final Provider dependentNotifierProvider;

    public final Provider linkedStoreProvider;

    public final Provider derivedStateProvider;

    public final Provider componentRegistryProvider;

    public final Provider componentRegistryBuilderProvider;

    public final Provider networkObserverProvider;

    public final Provider compositeStateProvider;

    public final Provider adapterStateProvider;

    public final Provider eventStoreProvider;

    public final Provider eventCoordinatorProvider;

    public final Provider callbackCallerProvider;

    public final Provider derivedTrackerProvider;

    public final Provider dependentStateProvider;

    public final Provider instancePairProvider;

    public BillboardComponent(CoreComponent coreComponent, OnboardAdsHolder adapterComponent) {
        this.coreComponent = coreComponent;
        this.adapterComponent = adapterComponent;
        // Core-backed providers that are not wrapped in DoubleCheck. Where used, their results are
        // cast to DeviceInfoProvider, TapsellStorage and TapsellMoshi.
        CoreInfoProvider coreDependency = new CoreInfoProvider(coreComponent, 1);
        CoreNetworkProvider coreInstance = new CoreNetworkProvider(coreComponent, 3);
        CoreInfoProvider sharedDependency = new CoreInfoProvider(coreComponent, 2);
        // Memoized, so the key and storage are bound once; coreInstance is read only on the first
        // get().
        this.sharedStatementProvider = DoubleCheck.provider((Factory) () -> new SharedStatement("billboard-config", (TapsellStorage) coreInstance.get()));
        CoreServiceProvider coreService = new CoreServiceProvider(coreComponent, 2);
        // NetworkCourier combines device info, the shared config, Moshi and the service generator;
        // the ad loader, config fetcher and callback report manager all reuse this one instance.
        this.compositeFactoryProvider = DoubleCheck.provider((Factory) () -> new NetworkCourier((DeviceInfoProvider) coreDependency.get(),
                (SharedStatement) this.sharedStatementProvider.get(), (TapsellMoshi) sharedDependency.get(), (ServiceGenerator) coreService.get()));
        this.adStateNotifierProvider = DoubleCheck.provider(BillboardUtilsKt.getFirstSharedAction());
        // Unlike the lambdas, this passes the provider object itself, so adStateNotifierProvider
        // must already be assigned here. The result is later cast to AdDestroyObserver for the
        // available-ads holder.
        this.notifierDerivedProvider = DoubleCheck.provider(new DependencyFactory(this.adStateNotifierProvider, 1));
        this.linkedNotifierProvider = DoubleCheck.provider((Factory) () -> new AvailableAdsHolder((AdDestroyObserver) this.notifierDerivedProvider.get()));
        // The loader and the show courier both receive the one AvailableAdsHolder from
        // linkedNotifierProvider, so both work on the same holder.
        this.pairedCompositeProvider = DoubleCheck.provider((Factory) () -> new AdLoader((NetworkCourier) this.compositeFactoryProvider.get(),
                (AvailableAdsHolder) this.linkedNotifierProvider.get()));
        CoreNetworkProvider primaryInstance = new CoreNetworkProvider(coreComponent, 1);
        InstanceFactory adapterFactory = InstanceFactory.create(adapterComponent);
        this.metadataRepoProvider = DoubleCheck.provider((Factory) () -> new ShowCourier((Context) primaryInstance.get(),
                (AvailableAdsHolder) this.linkedNotifierProvider.get(), (OnboardAdsHolder) adapterFactory.get(), (AdStateNotifier) this.adStateNotifierProvider.get()));
        this.elementRegistryProvider = DoubleCheck.provider((Factory) () -> new ElementRegistry((AdStateNotifier) this.adStateNotifierProvider.get()));
        this.linkedStateProvider = DoubleCheck.provider((Factory) () -> new AdStateTracker((AdStateNotifier) this.adStateNotifierProvider.get()));
        // Local provider whose result is cast to BillboardProvider and used only by the trigger
        // scheduler.
        Provider schedulerDependencyProvider = DoubleCheck.provider(BillboardUtilsKt.getSecondSharedAction());
        // TriggerScheduler needs the element registry and the state tracker, so its first use
        // builds both; the same registry later goes to the click notifier and the callback
        // scheduler.
        this.triggerSchedulerProvider = DoubleCheck.provider((Factory) () -> new TriggerScheduler((AdStateNotifier) this.adStateNotifierProvider.get(),
                (ElementRegistry) this.elementRegistryProvider.get(), (AdStateTracker) this.linkedStateProvider.get(),
                (BillboardProvider) schedulerDependencyProvider.get()));
        this.elementNotifierProvider = DoubleCheck.provider((Factory) () -> new OnClickNotifier((ElementRegistry) this.elementRegistryProvider.get(),
                (AdStateNotifier) this.adStateNotifierProvider.get()));
        this.dependentNotifierProvider = DoubleCheck.provider(new ir.tapsell.mediation.internal.ProviderFactory(this.adStateNotifierProvider, 1));
        // Not memoized itself, but its only caller is the memoized LayoutHost lambda, so one
        // ElementDrawer is built for the one LayoutHost.
        Factory storeBinding = () -> new ElementDrawer((Context) primaryInstance.get(), (TriggerScheduler) this.triggerSchedulerProvider.get());
        this.linkedStoreProvider = DoubleCheck.provider((Factory) () -> new LayoutHost((Context) primaryInstance.get(), (ElementDrawer) storeBinding.get()));
        this.derivedStateProvider = DoubleCheck.provider(new DependencyFactory(this.adStateNotifierProvider, 2));
        // TaskScheduler provider shared by the callback report manager, config fetcher, event
        // dispatcher and callback scheduler.
        CoreServiceProvider taskSchedulerProvider = new CoreServiceProvider(coreComponent, 3);
        // Same dependencies as the next provider but for the last two, so the two yield separate
        // instances.
        this.componentRegistryProvider = DoubleCheck.provider((Factory) () -> new CallbackReportManager((TaskScheduler) taskSchedulerProvider.get(),
                (NetworkCourier) this.compositeFactoryProvider.get(), (SharedStatement) this.sharedStatementProvider.get(),
                (TapsellMoshi) sharedDependency.get(), (TapsellStorage) coreInstance.get()));
        // Results are cast to CoreLifecycle and UserIdProvider; only the config fetcher uses them.
        CoreServiceProvider registryService = new CoreServiceProvider(coreComponent, 1);
        CoreInfoProvider registryDependency = new CoreInfoProvider(coreComponent, 3);
        this.componentRegistryBuilderProvider = DoubleCheck.provider((Factory) () -> new BillboardConfigFetcher((TaskScheduler) taskSchedulerProvider.get(),
                (NetworkCourier) this.compositeFactoryProvider.get(), (SharedStatement) this.sharedStatementProvider.get(),
                (CoreLifecycle) registryService.get(), (UserIdProvider) registryDependency.get()));
        this.networkObserverProvider = DoubleCheck.provider((Factory) () -> new OnboardAdsContext((Context) primaryInstance.get(),
                (AdStateNotifier) this.adStateNotifierProvider.get(), (OnboardAdsHolder) adapterFactory.get()));
        this.compositeStateProvider = DoubleCheck.provider((Factory) () -> new ImpressionTracker((Context) primaryInstance.get(),
                (AdStateNotifier) this.adStateNotifierProvider.get(), (OnboardAdsHolder) adapterFactory.get(),
                (SharedStatement) this.sharedStatementProvider.get()));
        this.adapterStateProvider = DoubleCheck.provider((Factory) () -> new AdStateListenerNotifier((AdStateNotifier) this.adStateNotifierProvider.get(),
                (OnboardAdsHolder) adapterFactory.get()));
        // Must be assigned before the next statement, which passes this provider object directly
        // instead of reading it inside a lambda.
        this.eventStoreProvider = DoubleCheck.provider((Factory) () -> new EventStore((SharedStatement) this.sharedStatementProvider.get(),
                (TapsellMoshi) sharedDependency.get(), (TapsellStorage) coreInstance.get()));
        // The second ComponentFactory constructor, so get() builds an AdEventDispatcher.
        this.eventCoordinatorProvider = DoubleCheck.provider(new ComponentFactory(taskSchedulerProvider, this.sharedStatementProvider, this.adStateNotifierProvider,
                adapterFactory, this.eventStoreProvider));
        // The first ComponentFactory constructor, so get() builds a CallbackScheduler.
        this.callbackCallerProvider = DoubleCheck.provider(new ComponentFactory(this.adStateNotifierProvider, this.elementRegistryProvider, adapterFactory,
                this.triggerSchedulerProvider, taskSchedulerProvider));
        this.derivedTrackerProvider = DoubleCheck.provider(new DependencyFactory(this.adStateNotifierProvider, 3));
        this.dependentStateProvider = DoubleCheck.provider(new ir.tapsell.mediation.internal.ProviderFactory(this.adStateNotifierProvider, 2));
        CoreNetworkProvider secondaryInstance = new CoreNetworkProvider(coreComponent, 2);
        // Unlike the rest, this calls get() on the Context and OkHttpClient providers right away,
        // so both core objects are resolved while this constructor runs.
        this.instancePairProvider = DoubleCheck.provider(new ImageLoaderFactory((Context) primaryInstance.get(), (OkHttpClient) secondaryInstance.get()));
    }

    /**
     * The first call builds the notifier through its provider; later calls return that same
     * instance.
     */
    public final AdStateNotifier adStateNotifier() {
        return (AdStateNotifier) this.adStateNotifierProvider.get();
    }
}
