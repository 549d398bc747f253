/*
 * Builds one of two billboard objects from five stored providers, chosen by which constructor was
 * used. Each get() resolves every dependency again and creates a new object; a single shared
 * instance comes only from the DoubleCheck wrapper that BillboardComponent puts around this
 * factory. Casts happen inside get(), so a provider of the wrong type fails there with
 * ClassCastException, not at construction.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.adapter.billboard.internal.OnboardAdsHolder;
import ir.tapsell.mediation.billboard.ad.callback.CallbackScheduler;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler;
import ir.tapsell.mediation.billboard.ad.element.ElementRegistry;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.InstanceFactory;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.internal.CoreServiceProvider;

/**
 * Creates a {@link CallbackScheduler} when {@link #classId} is 0 and an {@link AdEventDispatcher}
 * otherwise; the providers hold different dependencies in each case.
 */
public final class ComponentFactory implements Factory {
    /**
     * Set only by the constructors, to 0 or 1; get() treats any non-zero value as the
     * AdEventDispatcher case.
     */
    public final int classId;

    /**
     * Holds the AdStateNotifier provider when classId is 0 but the SharedStatement provider when
     * it is 1. The same shift applies to registryProvider (notifier) and schedulerProvider
     * (EventStore), so read get() for what each field holds.
     */
    public final Provider notifierProvider;

    public final Provider registryProvider;

    public final Factory adaptedItemProvider;

    public final Provider schedulerProvider;

    /**
     * Provides the TaskScheduler in both cases.
     */
    public final CoreServiceProvider schedulerProvider2;

    /**
     * Selects CallbackScheduler. Swapping this constructor's argument order for the other one's
     * builds an AdEventDispatcher instead.
     */
    public ComponentFactory(Provider notifierProvider, Provider registryProvider,
            InstanceFactory adaptedItemProvider, Provider schedulerProvider, CoreServiceProvider schedulerProvider2) {
        this.classId = 0;
        this.notifierProvider = notifierProvider;
        this.registryProvider = registryProvider;
        this.adaptedItemProvider = adaptedItemProvider;
        this.schedulerProvider = schedulerProvider;
        this.schedulerProvider2 = schedulerProvider2;
    }

    /**
     * Chosen because its first parameter is a CoreServiceProvider. BillboardComponent passes the
     * task scheduler, shared config, notifier, adapter holder and event store, in that order.
     */
    public ComponentFactory(CoreServiceProvider schedulerProvider2, Provider notifierProvider,
            Provider registryProvider, InstanceFactory adaptedItemProvider, Provider schedulerProvider) {
        this.classId = 1;
        this.schedulerProvider2 = schedulerProvider2;
        this.notifierProvider = notifierProvider;
        this.registryProvider = registryProvider;
        this.adaptedItemProvider = adaptedItemProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        switch (classId) {
            case 0: {
                AdStateNotifier notifier = (AdStateNotifier) notifierProvider.get();
                ElementRegistry registry = (ElementRegistry) registryProvider.get();
                OnboardAdsHolder adapterComponent = (OnboardAdsHolder) adaptedItemProvider.get();
                TriggerScheduler triggerScheduler = (TriggerScheduler) schedulerProvider.get();
                TaskScheduler taskScheduler = (TaskScheduler) schedulerProvider2.get();
                return new CallbackScheduler(notifier, registry, adapterComponent, triggerScheduler, taskScheduler);
            }
            // Resolves the task scheduler, config, notifier, adapter holder and event store in
            // AdEventDispatcher's parameter order.
            default: {
                TaskScheduler taskScheduler = (TaskScheduler) schedulerProvider2.get();
                SharedStatement statement = (SharedStatement) notifierProvider.get();
                AdStateNotifier notifier = (AdStateNotifier) registryProvider.get();
                OnboardAdsHolder adapterComponent = (OnboardAdsHolder) adaptedItemProvider.get();
                EventStore eventStore = (EventStore) schedulerProvider.get();
                return new AdEventDispatcher(taskScheduler, statement, notifier, adapterComponent, eventStore);
            }
        }
    }
}
