package ir.tapsell.mediation.billboard.internal;

import androidx.emoji2.text.EmojiProcessor;
import androidx.emoji2.text.MetadataRepo;

import coil.ComponentRegistry$Builder;
import coil.network.RealNetworkObserver;

import ir.tapsell.mediation.adapter.billboard.internal.AdapterComponent;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.CompositeProvider;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.InstanceFactory;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.internal.CoreDependencyProvider;
import ir.tapsell.mediation.internal.CoreInstanceProvider;
import ir.tapsell.mediation.internal.CoreServiceProvider;
import ir.tapsell.mediation.internal.DependentProvider;
import ir.tapsell.mediation.internal.DerivedProvider;
import ir.tapsell.mediation.internal.LinkedProvider;
import ir.tapsell.sdk.CoreBindings$PairFactory;
import ir.tapsell.sdk.PairProviderFactory;
import ir.tapsell.sdk.QuadProviderFactory;
import ir.tapsell.sdk.SdkProviders$LinkedFactory;
import ir.tapsell.sdk.SdkProviders$PairFactory;
import ir.tapsell.sdk.StoreBindings$PairFactory;

/**
 * Wires the billboard module's dependencies on top of the core component.
 */
public final class BillboardComponent implements TapsellModuleComponent {
    public final CoreComponent coreComponent;

    public final AdapterComponent adapterComponent;

    public final Provider sharedStatementProvider;

    public final Provider compositeFactoryProvider;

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

    /**
     * Statement order matters: each provider receives fields assigned above it. Moving a line
     * above its dependencies would pass null.
     */
    public BillboardComponent(CoreComponent coreComponent, AdapterComponent adapterComponent) {
        this.coreComponent = coreComponent;
        this.adapterComponent = adapterComponent;
        // These local providers are used only for wiring and are not kept on the component.
        CoreDependencyProvider coreDependency = new CoreDependencyProvider(coreComponent, 1);
        CoreInstanceProvider coreInstance = new CoreInstanceProvider(coreComponent, 3);
        CoreDependencyProvider sharedDependency = new CoreDependencyProvider(coreComponent, 2);
        // DoubleCheck.provider makes each binding lazy and created once per component instance.
        this.sharedStatementProvider = DoubleCheck.provider(new CoreBindings$PairFactory(coreInstance, 17, sharedDependency));
        CoreServiceProvider coreService = new CoreServiceProvider(coreComponent, 2);
        this.compositeFactoryProvider = DoubleCheck.provider(new QuadProviderFactory(coreDependency, this.sharedStatementProvider, sharedDependency, coreService, 6));
        // One AdStateNotifier is shared by every provider below that receives
        // adStateNotifierProvider.
        this.adStateNotifierProvider = DoubleCheck.provider(BillboardUtilsKt.getFirstSharedAction());
        this.notifierDerivedProvider = DoubleCheck.provider(new DerivedProvider(this.adStateNotifierProvider, 1));
        this.linkedNotifierProvider = DoubleCheck.provider(new LinkedProvider(this.notifierDerivedProvider, 1));
        this.pairedCompositeProvider = DoubleCheck.provider(new PairProviderFactory(this.compositeFactoryProvider, 17, this.linkedNotifierProvider));
        CoreInstanceProvider primaryInstance = new CoreInstanceProvider(coreComponent, 1);
        InstanceFactory adapterFactory = InstanceFactory.create(adapterComponent);
        this.metadataRepoProvider = DoubleCheck.provider(new MetadataRepo(primaryInstance, this.linkedNotifierProvider, adapterFactory, this.adStateNotifierProvider, 6));
        this.elementRegistryProvider = DoubleCheck.provider(new LinkedProvider(this.adStateNotifierProvider, 2));
        this.linkedStateProvider = DoubleCheck.provider(new LinkedProvider(this.adStateNotifierProvider, 3));
        // Memoized but local, so only the trigger scheduler reaches it.
        Provider schedulerDependencyProvider = DoubleCheck.provider(BillboardUtilsKt.getSecondSharedAction());
        this.triggerSchedulerProvider = DoubleCheck.provider(new CompositeProvider(this.adStateNotifierProvider, this.elementRegistryProvider, this.linkedStateProvider,
                schedulerDependencyProvider, 7));
        this.elementNotifierProvider = DoubleCheck.provider(new SdkProviders$PairFactory(this.elementRegistryProvider, 18, this.adStateNotifierProvider));
        this.dependentNotifierProvider = DoubleCheck.provider(new DependentProvider(this.adStateNotifierProvider, 1));
        // Not wrapped in DoubleCheck itself; it is reached only through linkedStoreProvider.
        StoreBindings$PairFactory storeBinding = new StoreBindings$PairFactory(primaryInstance, 18, this.triggerSchedulerProvider);
        this.linkedStoreProvider = DoubleCheck.provider(new SdkProviders$LinkedFactory(primaryInstance, 18, storeBinding));
        this.derivedStateProvider = DoubleCheck.provider(new DerivedProvider(this.adStateNotifierProvider, 2));
        CoreServiceProvider taskSchedulerProvider = new CoreServiceProvider(coreComponent, 3);
        // Same class as the next builder but with different last inputs, so the two yield separate
        // instances.
        this.componentRegistryProvider = DoubleCheck.provider(new ComponentRegistry$Builder(taskSchedulerProvider, this.compositeFactoryProvider, this.sharedStatementProvider,
                sharedDependency, coreInstance, 8));
        CoreServiceProvider registryService = new CoreServiceProvider(coreComponent, 1);
        CoreDependencyProvider registryDependency = new CoreDependencyProvider(coreComponent, 3);
        this.componentRegistryBuilderProvider = DoubleCheck.provider(new ComponentRegistry$Builder(taskSchedulerProvider, this.compositeFactoryProvider, this.sharedStatementProvider,
                registryService, registryDependency, 7));
        this.networkObserverProvider = DoubleCheck.provider(new RealNetworkObserver(primaryInstance, 14, this.adStateNotifierProvider, adapterFactory));
        this.compositeStateProvider = DoubleCheck.provider(new CompositeProvider(primaryInstance, this.adStateNotifierProvider, adapterFactory,
                this.sharedStatementProvider, 6));
        this.adapterStateProvider = DoubleCheck.provider(new CoreBindings$PairFactory(this.adStateNotifierProvider, 18, adapterFactory));
        this.eventStoreProvider = DoubleCheck.provider(new EmojiProcessor(this.sharedStatementProvider, 14, sharedDependency, coreInstance));
        // The second ComponentFactory constructor, so get() builds an EventCoordinator.
        this.eventCoordinatorProvider = DoubleCheck.provider(new ComponentFactory(taskSchedulerProvider, this.sharedStatementProvider, this.adStateNotifierProvider,
                adapterFactory, this.eventStoreProvider));
        // The first ComponentFactory constructor, so get() builds a CallbackCaller.
        this.callbackCallerProvider = DoubleCheck.provider(new ComponentFactory(this.adStateNotifierProvider, this.elementRegistryProvider, adapterFactory,
                this.triggerSchedulerProvider, taskSchedulerProvider));
        this.derivedTrackerProvider = DoubleCheck.provider(new DerivedProvider(this.adStateNotifierProvider, 3));
        this.dependentStateProvider = DoubleCheck.provider(new DependentProvider(this.adStateNotifierProvider, 2));
        CoreInstanceProvider secondaryInstance = new CoreInstanceProvider(coreComponent, 2);
        this.instancePairProvider = DoubleCheck.provider(new PairProviderFactory(primaryInstance, 16, secondaryInstance));
    }

    /**
     * Returns the same instance on every call for this component, because the provider is
     * memoized.
     */
    public final AdStateNotifier adStateNotifier() {
        return (AdStateNotifier) this.adStateNotifierProvider.get();
    }
}
