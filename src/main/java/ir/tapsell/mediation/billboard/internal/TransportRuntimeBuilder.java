/*
 * Assembles a transport runtime component by hand from the application context, wiring each
 * provider into the next. The context field must be set before build. Build then creates the
 * executor, backend registry, event store, scheduler, uploader and work initializer providers, and
 * finally the runtime provider built from them. Providers wrapped in DoubleCheck hand out one
 * shared instance per component, and each build call yields a fresh component with its own
 * instances.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;


import com.google.android.datatransport.runtime.DaggerTransportRuntimeComponent;
import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory$InstanceHolder;
import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;


import javax.inject.Provider;


public final class TransportRuntimeBuilder {
  public Context context;

  public DaggerTransportRuntimeComponent build() {
    Context context = this.context;
    // Without a context nothing can be wired, so build fails with an IllegalStateException whose
    // message names android.content.Context.
    if (context == null) {
      throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }
    DaggerTransportRuntimeComponent component = new DaggerTransportRuntimeComponent();
    component.executorProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory$InstanceHolder.INSTANCE);
    InstanceFactory contextFactory = new InstanceFactory(context, 0);
    component.setApplicationContextProvider = contextFactory;
    InstanceFactory wrappedContextFactory = new InstanceFactory(contextFactory, 1);
    component.metadataBackendRegistryProvider = DoubleCheck.provider(
        new MetadataBackendRegistry_Factory(contextFactory, wrappedContextFactory, 0));
    // This provider is read back from the component, so the context provider must be stored on it
    // first.
    InstanceFactory applicationContextProvider = component.setApplicationContextProvider;
    component.schemaManagerProvider = new InstanceFactory(applicationContextProvider, 3);
    Provider storeInputProvider = DoubleCheck.provider(new InstanceFactory(applicationContextProvider, 2));
    InstanceFactory schemaManagerProvider = component.schemaManagerProvider;
    // This one event store provider is handed to the scheduler, uploader and work initializer,
    // more than once each, so they all share one store.
    Provider eventStoreProvider = DoubleCheck.provider(
        new MetadataBackendRegistry_Factory(schemaManagerProvider, storeInputProvider, 1));
    component.sQLiteEventStoreProvider = eventStoreProvider;
    ExecutionModule_ExecutorFactory secondaryExecutorFactory = new ExecutionModule_ExecutorFactory(1);
    TransportRuntime_Factory eventStoreTaskFactory = new TransportRuntime_Factory(applicationContextProvider,
        eventStoreProvider, secondaryExecutorFactory, 1);
    Provider executorProvider = component.executorProvider;
    Provider metadataBackendRegistryProvider = component.metadataBackendRegistryProvider;
    // Uses the memoized executor and registry providers read back from the component, plus the
    // event store task factory.
    DefaultScheduler_Factory schedulerFactory = new DefaultScheduler_Factory(executorProvider,
        metadataBackendRegistryProvider, eventStoreTaskFactory, eventStoreProvider, eventStoreProvider);
    Uploader_Factory uploaderFactory = new Uploader_Factory(applicationContextProvider,
        metadataBackendRegistryProvider, eventStoreProvider, eventStoreTaskFactory, executorProvider,
        eventStoreProvider, eventStoreProvider);
    WorkInitializer_Factory workInitializerFactory = new WorkInitializer_Factory(executorProvider,
        eventStoreProvider, eventStoreTaskFactory, eventStoreProvider);
    // Built last because it depends on the scheduler, uploader and work initializer factories
    // created just above.
    component.transportRuntimeProvider = DoubleCheck.provider(new TransportRuntime_Factory(schedulerFactory,
        uploaderFactory, workInitializerFactory, 0));
    return component;
  }
}
