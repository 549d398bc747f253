/*
 * Another id-selected view of the core component, covering Moshi, Context, the OkHttpClient,
 * storage, config, two helpers and the scheduler. Each call casts component to CoreComponentImpl
 * and looks the value up again; nothing is cached.
 */
package ir.tapsell.mediation.internal;

import android.content.Context;

import dagger.internal.Preconditions;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.CoreComponentImpl;
import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;
import ir.tapsell.mediation.core.utils.DeviceInfoHelper;
import ir.tapsell.mediation.di.dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class CoreNetworkProvider implements Provider {
    public final int classId;
    public final CoreComponent component;

    public CoreNetworkProvider(CoreComponent component, int provider) {
        this.classId = provider;
        this.component = component;
    }

    @Override
    public Object get() {
        switch (this.classId) {
            // DaggerMediatorComponent keeps this id 0 instance as networkDependencyProvider.
            case 0: {
                TapsellMoshi moshi = ((CoreComponentImpl) component).tapsellMoshi();
                Preconditions.checkNotNullFromComponent(moshi);
                return moshi;
            }
            case 1: {
                Context context = ((CoreComponentImpl) component).context;
                Preconditions.checkNotNullFromComponent(context);
                return context;
            }
            case 2: {
                // Taken from the component's okHttpClientProvider field, so whether the client is
                // shared depends on that provider.
                OkHttpClient client = (OkHttpClient) ((CoreComponentImpl) component).okHttpClientProvider.get();
                Preconditions.checkNotNullFromComponent(client);
                return client;
            }
            case 3:
                return ((CoreComponentImpl) component).tapsellStorage();
            case 4: {
                CoreConfig config = ((CoreComponentImpl) component).tapsellConfig();
                Preconditions.checkNotNullFromComponent(config);
                return config;
            }
            // Ids 5 and 6 build a new helper from the context on each call and skip the null
            // check.
            case 5:
                return new ApplicationInfoHelper(((CoreComponentImpl) this.component).context);
            case 6:
                return new DeviceInfoHelper(((CoreComponentImpl) this.component).context);
            // Same result as id 4; both ids return the CoreConfig.
            case 7: {
                CoreConfig config = ((CoreComponentImpl) component).tapsellConfig();
                Preconditions.checkNotNullFromComponent(config);
                return config;
            }
            // Any id from 8 upward, or below 0, returns the TaskScheduler.
            default: {
                TaskScheduler scheduler = ((CoreComponentImpl) component).taskScheduler();
                Preconditions.checkNotNullFromComponent(scheduler);
                return scheduler;
            }

        }
    }

}
