/*
 * Builds one of five state objects from the value of a single provider, choosing the type by
 * classId and making a new instance on every get() call.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.billboard.ad.element.ElementRegistry;
import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.internal.AdDestroyObserver;
import ir.tapsell.mediation.billboard.internal.AdStateTracker;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.session.internal.LifecycleFlag;
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier;

public final class StateFactory implements Factory {
   // Selects which state object this factory builds from the single provider.
   public final int classId;

   /**
    * Its value's type depends on classId, so one factory instance serves exactly one branch.
    */
   public final Provider provider;

   public StateFactory(Provider provider, int classId) {
      this.classId = classId;
      this.provider = provider;
   }

   @Override
   public final Object get() {
      // 0 wraps a RequestTracker, 1 an AdDestroyObserver, 2 and 3 an AdStateNotifier, and every
      // other id an AppLifecycleNotifier; the provider's value must match the chosen branch's
      // cast, or a ClassCastException follows.
      switch(this.classId) {
      case 0:
         RequestTracker tracker = (RequestTracker)this.provider.get();
         return new RequestStateHolder(tracker);
      case 1:
         AdDestroyObserver destroyObserver = (AdDestroyObserver)this.provider.get();
         return new AvailableAdsHolder(destroyObserver);
      case 2:
         AdStateNotifier elementNotifier = (AdStateNotifier)this.provider.get();
         return new ElementRegistry(elementNotifier);
      case 3:
         AdStateNotifier stateNotifier = (AdStateNotifier)this.provider.get();
         return new AdStateTracker(stateNotifier);
      default:
         AppLifecycleNotifier lifecycleNotifier = (AppLifecycleNotifier)this.provider.get();
         return new LifecycleFlag(lifecycleNotifier);
      }
   }
}
