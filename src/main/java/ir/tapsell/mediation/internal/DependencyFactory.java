/*
 * Creates one of five objects around the value of a single provider, picking the type by classId.
 * Each get() call pulls a fresh value from the provider and returns a new instance, so nothing is
 * cached at this level.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.internal.AdDestroyObserver;
import ir.tapsell.mediation.billboard.internal.AdUpdateBus;
import ir.tapsell.mediation.billboard.internal.OnboardAdRegistry;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.sentry.Sentry;
import ir.tapsell.mediation.sentry.internal.ReportDataCollector;

public final class DependencyFactory implements Factory {
   // Selects which dependency this factory builds from the single provider.
   public final int classId;

   public final Provider provider;

   public DependencyFactory(Provider provider, int classId) {
      this.classId = classId;
      this.provider = provider;
   }

   @Override
   public final Object get() {
      // 0 builds a RequestTracker, 1 to 3 wrap an AdStateNotifier, and any other id builds Sentry;
      // the provider must yield the type cast in the chosen branch or a ClassCastException
      // follows.
      switch(this.classId) {
      case 0:
         RequestRegistry registry = (RequestRegistry)this.provider.get();
         return new RequestTracker(registry);
      case 1:
         AdStateNotifier destroyNotifier = (AdStateNotifier)this.provider.get();
         return new AdDestroyObserver(destroyNotifier);
      case 2:
         AdStateNotifier onboardNotifier = (AdStateNotifier)this.provider.get();
         return new OnboardAdRegistry(onboardNotifier);
      case 3:
         AdStateNotifier updateNotifier = (AdStateNotifier)this.provider.get();
         return new AdUpdateBus(updateNotifier);
      default:
         // Ids above 3 and negative ids all land in this branch.
         ReportDataCollector collector = (ReportDataCollector)this.provider.get();
         return new Sentry(collector);
      }
   }
}
