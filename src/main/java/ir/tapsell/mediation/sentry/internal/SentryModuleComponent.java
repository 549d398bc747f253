/*
 * Wires the reporting objects for one core component, building each one lazily through providers
 * that read the core's context and services. DoubleCheck providers create their object on the
 * first get() and reuse it afterwards, while the report scheduler uses SingleCheck. The
 * constructor only sets up providers, so no reporting object exists until a provider's get() is
 * called.
 */
package ir.tapsell.mediation.sentry.internal;

import android.content.Context;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.CoreComponentImpl;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;
import ir.tapsell.mediation.core.utils.DeviceIdHelper;
import ir.tapsell.mediation.core.utils.DeviceInfoHelper;
import ir.tapsell.mediation.core.utils.GoogleServicesHelper;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.di.dagger.internal.SingleCheck;
import ir.tapsell.mediation.sentry.Sentry;

public final class SentryModuleComponent implements TapsellModuleComponent {
   public final CoreComponent coreComponent;

   public final Provider<ReportDataCollector> transitionProvider;

   public final Provider<Sentry> sentryProvider;

   public final Provider<SentryConfig> storageProvider;

   public final Provider<NetworkCourier> dataProvider;

   public final Provider<LogStorage> lockProvider;

   public final Provider<SentryReportScheduler> sdkStateProvider;

   public SentryModuleComponent(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
      // The cast requires a CoreComponentImpl; any other CoreComponent implementation throws
      // ClassCastException during construction.
      CoreComponentImpl core = (CoreComponentImpl) coreComponent;
      Context context = core.context;
      // Must be assigned before sentryProvider, whose factory reads it.
      this.transitionProvider = DoubleCheck.provider(SentryProviders.transitionProvider);
      this.sentryProvider = DoubleCheck.provider(() -> new Sentry(this.transitionProvider.get()));
      // One cached config is shared by the collectors, the courier and the report scheduler, so
      // all of them see the same instance.
      this.storageProvider = DoubleCheck.provider(() -> new SentryConfig(core.tapsellConfig()));
      // The courier and its envelope sender are built together on the first get(); both receive
      // the core's service generator and Moshi, and the sender also gets the one cached
      // SentryConfig.
      this.dataProvider = DoubleCheck.provider(() -> {
         DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper(context);
         SentryCollectorFactory collectors = new SentryCollectorFactory(
                 this.storageProvider.get(),
                 new ApplicationInfoHelper(context),
                 core.deviceInfoModelProvider(),
                 new DeviceInfoCollector(deviceInfoHelper, context),
                 core.gmsHelperProvider.get(),
                 new DeviceIdHelper(context),
                 context);
         return new NetworkCourier(core.serviceGenerator(), core.tapsellMoshi(),
                 new SentryEnvelopeSender(core.tapsellMoshi(), core.serviceGenerator(), collectors,
                         this.storageProvider.get()));
      });
      // LogStorage comes from the shared static factory and is cached once per component.
      this.lockProvider = DoubleCheck.provider(SentryProviders.lockProvider);
      // SingleCheck caches after the first get() but, unlike DoubleCheck, takes no lock, so
      // concurrent first calls may each build a scheduler.
      this.sdkStateProvider = SingleCheck.provider(
              () -> new SentryReportScheduler(core.taskScheduler(), this.storageProvider.get()));
   }
}
