/*
 * Builds the SDK core's object graph for one application context. The constructor only wraps
 * builder lambdas in providers, so nothing is created until a get() call, when each lambda pulls
 * its own dependencies from the other providers. DoubleCheck and SingleCheck providers keep the
 * first object they build, while the plain Factory lambdas, and the accessor methods that call
 * new, build a fresh object on every call. The accessor methods at the bottom hand these objects,
 * cached or fresh, to the rest of the SDK.
 */
package ir.tapsell.mediation.core.internal;

import android.content.Context;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.core.network.ServiceGenerator;
import ir.tapsell.mediation.core.user.UserIdProvider;
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;
import ir.tapsell.mediation.core.utils.DeviceIdHelper;
import ir.tapsell.mediation.core.utils.DeviceInfoHelper;
import ir.tapsell.mediation.core.utils.DeviceInfoProvider;
import ir.tapsell.mediation.core.utils.GoogleServicesHelper;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.InstanceFactory;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.di.dagger.internal.SingleCheck;

import okhttp3.OkHttpClient;

public final class CoreComponentImpl implements CoreComponent {

    public final Context context;
    public final Provider<CoreLifecycle> coreLifecycleProvider;
    public final Provider<TapsellMoshi> moshiProvider;
    public final Provider<StoredIdDelegate> sessionProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<TaskScheduler> taskSchedulerProvider;
    public final Provider<GoogleServicesHelper> gmsHelperProvider;
    public final Provider<CoreConfig> coreConfigProvider;
    public final Provider<ManifestConfig> networkObserverProvider;
    public final Provider<CoreConfigHolder> userIdProvider;
    public final Provider<WorkManagerInitializer> serviceProvider;
    public final Provider<CoreServices> coreServicesProvider;
    public final Provider<LogcatLogHandler> logHandlerProvider;

    public CoreComponentImpl(Context appContext) {
        this.context = appContext;
        // TapsellUtils supplies these shared providers; wrapping them means this component keeps
        // the first value each returns.
        this.coreLifecycleProvider = DoubleCheck.provider(TapsellUtils.coreLifecycle);
        this.moshiProvider = DoubleCheck.provider(TapsellUtils.moshi);

        InstanceFactory contextProvider = InstanceFactory.create(appContext);
        // This factory is not cached: each get() makes a new TapsellStorage. So StoredIdDelegate
        // and CoreConfig each hold their own storage, with its own pending writes, which another
        // instance's read does not see until they are flushed.
        Factory storageFactory = () -> new TapsellStorage((TapsellMoshi) this.moshiProvider.get(),
                (Context) contextProvider.get());

        this.sessionProvider = SingleCheck.provider(
                () -> new StoredIdDelegate((TapsellStorage) storageFactory.get()));

        // Application interceptors are added in the order createInterceptors returns them. The
        // user-agent interceptor is a network interceptor, so OkHttp runs it on each network
        // request, after the application interceptors.
        this.okHttpClientProvider = DoubleCheck.provider(() -> {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (okhttp3.Interceptor interceptor :
                    TapsellUtils.INSTANCE.createInterceptors((StoredIdDelegate) this.sessionProvider.get())) {
                builder.addInterceptor(interceptor);
            }
            builder.addNetworkInterceptor(new UserAgentInterceptor());
            return builder.build();
        });

        this.taskSchedulerProvider = SingleCheck.provider(() -> new TaskScheduler(
                (Context) contextProvider.get(), (CoreLifecycle) this.coreLifecycleProvider.get()));

        Factory applicationInfoFactory = () -> new ApplicationInfoHelper((Context) contextProvider.get());

        // This gets a fresh ApplicationInfoHelper from applicationInfoFactory; only the
        // GoogleServicesHelper itself is kept.
        this.gmsHelperProvider = SingleCheck.provider(() -> new GoogleServicesHelper(
                (Context) contextProvider.get(), (ApplicationInfoHelper) applicationInfoFactory.get()));

        // The config is stored under the key "tapsell_config" in its own TapsellStorage. The one
        // instance is reused by CoreConfigHolder, CoreServices, LogcatLogHandler and
        // UserIdProvider.
        this.coreConfigProvider = DoubleCheck.provider(() -> new CoreConfig("tapsell_config",
                (TapsellStorage) storageFactory.get(), (TapsellMoshi) this.moshiProvider.get()));

        this.networkObserverProvider = DoubleCheck.provider(
                () -> new ManifestConfig((ApplicationInfoHelper) applicationInfoFactory.get()));

        this.userIdProvider = DoubleCheck.provider(
                () -> new CoreConfigHolder((CoreConfig) this.coreConfigProvider.get()));

        this.serviceProvider = SingleCheck.provider(() -> new WorkManagerInitializer(
                (CoreLifecycle) this.coreLifecycleProvider.get(), (Context) contextProvider.get()));

        // Built last because it needs taskSchedulerProvider, coreConfigProvider and
        // coreLifecycleProvider from the steps above.
        this.coreServicesProvider = SingleCheck.provider(() -> new CoreServices(
                (TaskScheduler) this.taskSchedulerProvider.get(),
                (CoreConfig) this.coreConfigProvider.get(),
                (CoreLifecycle) this.coreLifecycleProvider.get(),
                userIdProvider()));

        this.logHandlerProvider = SingleCheck.provider(
                () -> new LogcatLogHandler((CoreConfig) this.coreConfigProvider.get()));
    }

    /**
     * Builds a new DeviceInfoProvider on each call, with new device, id and application helpers;
     * only the GoogleServicesHelper is shared.
     */
    public DeviceInfoProvider deviceInfoModelProvider() {
        Context appContext = this.context;
        return new DeviceInfoProvider(
                new DeviceInfoHelper(appContext),
                new DeviceIdHelper(appContext),
                new ApplicationInfoHelper(appContext),
                (GoogleServicesHelper) this.gmsHelperProvider.get(),
                this.context);
    }

    /**
     * Each call makes a new ServiceGenerator, all over the one cached OkHttpClient.
     */
    public ServiceGenerator serviceGenerator() {
        return new ServiceGenerator((OkHttpClient) this.okHttpClientProvider.get());
    }

    public CoreConfig tapsellConfig() {
        return (CoreConfig) this.coreConfigProvider.get();
    }

    public TapsellMoshi tapsellMoshi() {
        return (TapsellMoshi) this.moshiProvider.get();
    }

    /**
     * Each call makes a new TapsellStorage, separate from the ones storageFactory builds for the
     * session and the config.
     */
    public TapsellStorage tapsellStorage() {
        return new TapsellStorage((TapsellMoshi) this.moshiProvider.get(), this.context);
    }

    public TaskScheduler taskScheduler() {
        return (TaskScheduler) this.taskSchedulerProvider.get();
    }

    /**
     * Each call builds a new UserIdProvider over the shared lifecycle, stored ids, scheduler and
     * config. CoreServices receives the one made when its provider first runs.
     */
    public UserIdProvider userIdProvider() {
        return new UserIdProvider(
                (CoreLifecycle) this.coreLifecycleProvider.get(),
                (StoredIdDelegate) this.sessionProvider.get(),
                (TaskScheduler) this.taskSchedulerProvider.get(),
                (CoreConfig) this.coreConfigProvider.get());
    }
}
