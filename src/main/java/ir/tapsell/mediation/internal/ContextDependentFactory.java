package ir.tapsell.mediation.internal;

import android.content.Context;

import coil.size.Dimension;

import ir.tapsell.mediation.core.internal.CoreModule;
import ir.tapsell.mediation.di.dagger.internal.Factory;

/**
 * Builds one of two context-backed objects on each get(). classId 0 gives a
 * ConnectionTypeProvider, and any other value gives a LazyContextHolder.
 */
public final class ContextDependentFactory implements Factory {
   // Selects which context-based dependency this factory builds.
   public final int classId;

   public final CoreComponentHolder componentHolder;

   public ContextDependentFactory(CoreComponentHolder componentHolder, int classId) {
      this.classId = classId;
      this.componentHolder = componentHolder;
   }

   @Override
   public final Object get() {
      switch(this.classId) {
      case 0:
         Context context = ((CoreModule)this.componentHolder.coreComponent).context;
         // The context is checked for null before it reaches the constructor.
         Dimension.checkNotNullFromComponent(context);
         return new ConnectionTypeProvider(context);
      default:
         Context appContext = ((CoreModule)this.componentHolder.coreComponent).context;
         Dimension.checkNotNullFromComponent(appContext);
         return new LazyContextHolder(appContext);
      }
   }
}
