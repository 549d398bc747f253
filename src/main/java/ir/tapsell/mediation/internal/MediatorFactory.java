package ir.tapsell.mediation.internal;

import coil.size.Dimension;

import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.CoreLifecycle;
import ir.tapsell.mediation.core.internal.CoreModule;
import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

/**
 * Builds a Mediator for classId 0 and a MediatorState for any other value. The same fields are
 * read as different types in each branch.
 */
public final class MediatorFactory implements Factory {
   // Selects which mediator object this factory builds.
   public final int classId;

   public final CoreComponentFactory lifecycleSource;

   public final Provider lifecycleProvider;

   public final CoreComponentFactory schedulerSource;

   public final Provider schedulerProvider;

   public final CoreComponentFactory configSource;

   public final CoreComponentHolder storageSource;

   public MediatorFactory(CoreComponentFactory lifecycleSource, Provider lifecycleProvider, CoreComponentFactory schedulerSource, Provider schedulerProvider, CoreComponentFactory configSource, CoreComponentHolder storageSource, int classId) {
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
      // Casts differ per branch, so the providers passed in must match the classId chosen.
      // Otherwise get() throws ClassCastException.
      switch(this.classId) {
      case 0:
         CoreLifecycle coreLifecycle = (CoreLifecycle)this.lifecycleSource.get();
         MediatorLifecycle mediatorLifecycle = (MediatorLifecycle)this.lifecycleProvider.get();
         TaskScheduler taskScheduler = (TaskScheduler)this.schedulerSource.get();
         MediationAdapterRegistry adapterRegistry = (MediationAdapterRegistry)this.schedulerProvider.get();
         // Here config and storage come straight from the core module, and only the config is
         // null-checked.
         CoreConfig coreConfig = ((CoreModule)this.configSource.coreComponent).tapsellConfig();
         Dimension.checkNotNullFromComponent(coreConfig);
         TapsellStorage tapsellStorage = ((CoreModule)this.storageSource.coreComponent).tapsellStorage();
         return new Mediator(coreLifecycle, mediatorLifecycle, taskScheduler, adapterRegistry, coreConfig, tapsellStorage);
      default:
         CoreLifecycle lifecycle = (CoreLifecycle)this.lifecycleSource.get();
         AdNetworkConfigRepository configRepository = (AdNetworkConfigRepository)this.lifecycleProvider.get();
         TaskScheduler scheduler = (TaskScheduler)this.schedulerSource.get();
         MediatorLifecycle lifecycleOfMediator = (MediatorLifecycle)this.schedulerProvider.get();
         // In this branch config and storage come from the sources' get() instead of the core
         // module.
         CoreConfig config = (CoreConfig)this.configSource.get();
         TapsellStorage storage = (TapsellStorage)this.storageSource.get();
         return new MediatorState(lifecycle, configRepository, scheduler, lifecycleOfMediator, config, storage);
      }
   }
}
