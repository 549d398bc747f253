/*
 * Same pattern as CoreInfoProvider with a different id mapping: the selector picks a core service
 * from the CoreComponentImpl cast of component, and several ids share one result. Every result
 * except storage and the service generator passes Preconditions.checkNotNullFromComponent, and none is
 * cached here.
 */
package ir.tapsell.mediation.internal;

import android.content.Context;

import dagger.internal.Preconditions;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.CoreComponentImpl;
import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.CoreLifecycle;
import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.core.utils.GoogleServicesHelper;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class CoreServiceProvider implements Provider {
    public final int classId;
    public final CoreComponent component;

    public CoreServiceProvider(CoreComponent component, int provider) {
        this.classId = provider;
        this.component = component;
    }

    @Override
    public Object get() {
        switch (this.classId) {
            // Ids 0 and 7 both yield the Context; DaggerMediatorComponent builds its context
            // provider with id 0.
            case 0:
            case 7: {
                Context context = ((CoreComponentImpl) component).context;
                Preconditions.checkNotNullFromComponent(context);
                return context;
            }
            case 1: {
                CoreLifecycle lifecycle = (CoreLifecycle) ((CoreComponentImpl) component).coreLifecycleProvider.get();
                Preconditions.checkNotNullFromComponent(lifecycle);
                return lifecycle;
            }
            case 2:
            case 5:
                return ((CoreComponentImpl) component).serviceGenerator();
            case 3: {
                TaskScheduler scheduler = ((CoreComponentImpl) component).taskScheduler();
                Preconditions.checkNotNullFromComponent(scheduler);
                return scheduler;
            }
            // Ids 4 and 6 both return tapsellStorage(); id 6 is the one DaggerMediatorComponent
            // keeps as sharedPreferencesProvider.
            case 4:
            case 6:
                return ((CoreComponentImpl) component).tapsellStorage();
            case 8: {
                // Reads through the component's googleServicesHelperProvider field, then casts to
                // GoogleServicesHelper.
                GoogleServicesHelper helper = (GoogleServicesHelper) ((CoreComponentImpl) component).gmsHelperProvider.get();
                Preconditions.checkNotNullFromComponent(helper);
                return helper;
            }
            case 9: {
                TapsellMoshi moshi = ((CoreComponentImpl) component).tapsellMoshi();
                Preconditions.checkNotNullFromComponent(moshi);
                return moshi;
            }
            // Ids 10 and above, and negative ids, return the CoreConfig.
            default: {
                CoreConfig config = ((CoreComponentImpl) component).tapsellConfig();
                Preconditions.checkNotNullFromComponent(config);
                return config;
            }
        }
    }
}
