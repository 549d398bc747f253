package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.TaskRunner;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.di.dagger.internal.SingleCheck;
import ir.tapsell.mediation.internal.CoreComponentFactory;
import ir.tapsell.mediation.internal.CoreComponentHolder;
import ir.tapsell.mediation.internal.CoreComponentProvider;
import ir.tapsell.mediation.internal.DataSourceFactory;
import ir.tapsell.mediation.internal.DependencyFactory;
import ir.tapsell.sdk.SdkProvider;
import ir.tapsell.sdk.SdkSingleProviderFactory;
import ir.tapsell.sdk.SdkStateFactory;

/**
 * All providers are wired once in the constructor. Order matters, because later factories take
 * providers created earlier.
 */
public final class SentryModuleComponent implements TapsellModuleComponent {
   public final CoreComponent coreComponent;

   public final Provider transitionProvider;

   public final Provider sentryProvider;

   public final Provider storageProvider;

   public final Provider dataProvider;

   public final Provider lockProvider;

   public final Provider sdkStateProvider;

   public SentryModuleComponent(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
      // Must be assigned before sentryProvider, whose DependencyFactory reads it in the classId 4
      // (Sentry) branch.
      this.transitionProvider = DoubleCheck.provider(SentryProviders.transitionProvider);
      this.sentryProvider = DoubleCheck.provider(new DependencyFactory(this.transitionProvider, 4));
      CoreComponentHolder runnerHolder = new CoreComponentHolder(this.coreComponent, 9);
      CoreComponentFactory runnerFactory = new CoreComponentFactory(this.coreComponent, 9);
      CoreComponentHolder sourceHolder = new CoreComponentHolder(this.coreComponent, 7);
      CoreComponentHolder secondarySourceHolder = new CoreComponentHolder(this.coreComponent, 8);
      CoreComponentProvider sourceProvider = new CoreComponentProvider(this.coreComponent, 6);
      SdkProvider sdkProvider = new SdkProvider(sourceHolder, 20, sourceProvider);
      CoreComponentFactory sourceFactory = new CoreComponentFactory(this.coreComponent, 8);
      CoreComponentProvider auxiliaryProvider = new CoreComponentProvider(this.coreComponent, 5);
      CoreComponentProvider storageComponentProvider = new CoreComponentProvider(this.coreComponent, 7);
      // One cached storage provider is shared by dataSourceFactory, the task runner and the state
      // factory, so all of them see the same instance.
      this.storageProvider = DoubleCheck.provider(new SdkSingleProviderFactory(storageComponentProvider, 19));
      DataSourceFactory dataSourceFactory = new DataSourceFactory(sourceHolder, secondarySourceHolder, sourceProvider, sdkProvider, sourceFactory, auxiliaryProvider, this.storageProvider);
      Provider storage = this.storageProvider;
      // DoubleCheck memoizes a single instance even when first called from several threads at
      // once.
      this.dataProvider = DoubleCheck.provider(new TaskRunner(runnerHolder, runnerFactory, dataSourceFactory, storage, 8));
      this.lockProvider = DoubleCheck.provider(SentryProviders.lockProvider);
      CoreComponentFactory stateFactory = new CoreComponentFactory(this.coreComponent, 10);
      // SingleCheck also memoizes, but concurrent first calls may build more than one instance.
      this.sdkStateProvider = SingleCheck.provider(new SdkStateFactory(storage, 21, stateFactory));
   }
}
