/*
 * Builds a new context-based object on each get() call, choosing its type by classId and taking
 * the Android context from the core component.
 */
package ir.tapsell.mediation.internal;

import android.content.Context;

import dagger.internal.Preconditions;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.CoreComponentImpl;
import ir.tapsell.mediation.di.dagger.internal.Factory;

public final class ContextDependentFactory implements Factory {
   // Selects which context-based dependency this factory builds.
   public final int classId;

   public final CoreComponent componentHolder;

   public ContextDependentFactory(CoreComponent componentHolder, int classId) {
      this.classId = classId;
      this.componentHolder = componentHolder;
   }

   @Override
   public final Object get() {
      // classId 0 yields a ConnectionTypeProvider; every other value, negative ones included,
      // falls to the LazyContextHolder branch.
      switch(this.classId) {
      case 0:
         // The cast assumes the holder is a CoreComponentImpl; any other CoreComponent throws
         // ClassCastException here.
         Context context = ((CoreComponentImpl)this.componentHolder).context;
         Preconditions.checkNotNullFromComponent(context);
         return new ConnectionTypeProvider(context);
      default:
         Context appContext = ((CoreComponentImpl)this.componentHolder).context;
         Preconditions.checkNotNullFromComponent(appContext);
         return new LazyContextHolder(appContext);
      }
   }
}
