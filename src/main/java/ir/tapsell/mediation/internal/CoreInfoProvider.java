/*
 * Exposes parts of the core component as separate Provider objects, one selector id per instance.
 * Each get() casts component to CoreComponentImpl, so any other CoreComponent implementation fails
 * with ClassCastException, then either builds a fresh helper or asks the component. Most results
 * pass Preconditions.checkNotNullFromComponent before being returned; nothing is cached here, so
 * sharing is left to wrappers such as DoubleCheck.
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
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;
import ir.tapsell.mediation.core.utils.DeviceIdHelper;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class CoreInfoProvider implements Provider {
    public final int classId;
    public final CoreComponent component;

    public CoreInfoProvider(CoreComponent component, int provider) {
        this.classId = provider;
        this.component = component;
    }

    @Override
    public Object get() {
        switch (this.classId) {
            case 0:
                // A new ApplicationInfoHelper per call; ids 0 and 8 are the only cases that
                // construct here.
                return new ApplicationInfoHelper(((CoreComponentImpl) this.component).context);
            case 1:
                return ((CoreComponentImpl) component).deviceInfoModelProvider();
            case 2: {
                TapsellMoshi moshi = ((CoreComponentImpl) component).tapsellMoshi();
                Preconditions.checkNotNullFromComponent(moshi);
                return moshi;
            }
            case 3:
                return ((CoreComponentImpl) component).userIdProvider();
            case 4: {
                Context context = ((CoreComponentImpl) component).context;
                Preconditions.checkNotNullFromComponent(context);
                return context;
            }
            case 5: {
                // Goes through the component's coreLifecycleProvider field rather than a method,
                // then casts the result.
                CoreLifecycle lifecycle = (CoreLifecycle) ((CoreComponentImpl) component).coreLifecycleProvider.get();
                Preconditions.checkNotNullFromComponent(lifecycle);
                return lifecycle;
            }
            case 6: {
                CoreConfig config = ((CoreComponentImpl) component).tapsellConfig();
                Preconditions.checkNotNullFromComponent(config);
                return config;
            }
            // Ids 7 and 10 are interchangeable; both return the component's task scheduler.
            case 7:
            case 10: {
                TaskScheduler scheduler = ((CoreComponentImpl) component).taskScheduler();
                Preconditions.checkNotNullFromComponent(scheduler);
                return scheduler;
            }
            case 8:
                return new DeviceIdHelper(((CoreComponentImpl) this.component).context);
            case 9:
                return ((CoreComponentImpl) component).serviceGenerator();
            // Every id not listed, such as 11 or -1, falls here and returns tapsellStorage()
            // without a null check.
            default:
                return ((CoreComponentImpl) component).tapsellStorage();

        }
    }

}
