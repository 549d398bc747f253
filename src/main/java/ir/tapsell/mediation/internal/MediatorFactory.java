/*
 * Assembles one of two mediator objects from six providers, reading them in constructor-argument
 * order on each get() call and passing the values straight to the constructor. The providers are
 * stored by position, so the caller must supply them in the order the chosen branch expects: for
 * classId 0, lifecycleProvider must yield a MediatorLifecycle and schedulerProvider an
 * AdapterRegistry2; otherwise they must yield an AdNetworkConfigRepository and a
 * MediatorLifecycle. A wrong pairing fails with ClassCastException at get(), not at construction.
 */
package ir.tapsell.mediation.internal;

import dagger.internal.Preconditions;

import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.CoreLifecycle;
import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

/**
 * Builds an AdNetworkEnabler for classId 0 and a MediatorState for any other value. The same fields
 * are read as different types in each branch.
 */
public final class MediatorFactory implements Factory {
   // Selects which mediator object this factory builds.
   public final int classId;

   public final Provider lifecycleSource;

   public final Provider lifecycleProvider;

   public final Provider schedulerSource;

   public final Provider schedulerProvider;

   public final Provider configSource;

   public final Provider storageSource;

   public MediatorFactory(Provider lifecycleSource, Provider lifecycleProvider, Provider schedulerSource, Provider schedulerProvider, Provider configSource, Provider storageSource, int classId) {
      this.classId = classId;
      this.lifecycleSource = lifecycleSource;
      this.lifecycleProvider = lifecycleProvider;
      this.schedulerSource = schedulerSource;
      this.schedulerProvider = schedulerProvider;
      this.configSource = configSource;
      this.storageSource = storageSource;
   }

   @Override
   public final Object get() {
      switch(this.classId) {
      case 0:
         // Providers are called in argument order, so any side effects they have run in this
         // sequence.
         CoreLifecycle coreLifecycle = (CoreLifecycle)this.lifecycleSource.get();
         MediatorLifecycle mediatorLifecycle = (MediatorLifecycle)this.lifecycleProvider.get();
         TaskScheduler taskScheduler = (TaskScheduler)this.schedulerSource.get();
         AdapterRegistry2 adapterRegistry = (AdapterRegistry2)this.schedulerProvider.get();
         // Only the config is null-checked.
         CoreConfig coreConfig = (CoreConfig)this.configSource.get();
         // A null config throws here, before the storage provider is queried, so no
         // AdNetworkEnabler is built.
         Preconditions.checkNotNullFromComponent(coreConfig);
         TapsellStorage tapsellStorage = (TapsellStorage)this.storageSource.get();
         return new AdNetworkEnabler(coreLifecycle, mediatorLifecycle, taskScheduler, adapterRegistry, coreConfig, tapsellStorage);
      // Any classId other than 0 takes this branch, which passes the config on without a null
      // check.
      default:
         CoreLifecycle lifecycle = (CoreLifecycle)this.lifecycleSource.get();
         AdNetworkConfigRepository configRepository = (AdNetworkConfigRepository)this.lifecycleProvider.get();
         TaskScheduler scheduler = (TaskScheduler)this.schedulerSource.get();
         MediatorLifecycle lifecycleOfMediator = (MediatorLifecycle)this.schedulerProvider.get();
         CoreConfig config = (CoreConfig)this.configSource.get();
         TapsellStorage storage = (TapsellStorage)this.storageSource.get();
         return new MediatorState(lifecycle, configRepository, scheduler, lifecycleOfMediator, config, storage);
      }
   }
}
