package ir.tapsell.mediation.core.internal;

import android.content.Context;

import androidx.emoji2.text.MetadataRepo;

import coil.ComponentRegistry$Builder;
import coil.network.RealNetworkObserver;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.core.network.ServiceGenerator;
import ir.tapsell.mediation.core.user.UserIdProvider;
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;
import ir.tapsell.mediation.core.utils.DeviceIdHelper;
import ir.tapsell.mediation.core.utils.DeviceInfoHelper;
import ir.tapsell.mediation.core.utils.GoogleServicesHelper;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.InstanceFactory;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.di.dagger.internal.SingleCheck;
import ir.tapsell.mediation.internal.ProviderFactory;
import ir.tapsell.sdk.ClockFactory;
import ir.tapsell.sdk.Debouncer;
import ir.tapsell.sdk.DelegateFactory;
import ir.tapsell.sdk.FutureHolder;
import ir.tapsell.sdk.LoadCallback;
import ir.tapsell.sdk.SdkRequestFactory;
import ir.tapsell.sdk.SdkServiceFactory;

import okhttp3.OkHttpClient;

public final class TapsellCoreComponent implements CoreComponent {

    public final Context context;
    public final Provider coreLifecycleProvider;
    public final Provider moshiProvider;
    public final Provider sessionProvider;
    public final Provider okHttpClientProvider;
    public final Provider taskSchedulerProvider;
    public final Provider gmsHelperProvider;
    public final Provider coreConfigProvider;
    public final Provider networkObserverProvider;
    public final Provider userIdProvider;
    public final Provider serviceProvider;
    public final Provider metadataRepoProvider;

    public TapsellCoreComponent(Context appContext) {
        this.context = appContext;
        // DoubleCheck makes each of these hand out one instance for the whole component, even
        // under concurrent get() calls.
        this.coreLifecycleProvider = DoubleCheck.provider(TapsellUtils.coreLifecycle);
        this.moshiProvider = DoubleCheck.provider(TapsellUtils.moshi);

        InstanceFactory contextProvider = InstanceFactory.create(appContext);
        // This local moshiProvider shadows the field. Code here must write "this.moshiProvider" to
        // reach the field, and the bare name means this local.
        ClockFactory moshiProvider =
                new ClockFactory(this.moshiProvider, 20, contextProvider);

        SdkRequestFactory providerFactory = new SdkRequestFactory(moshiProvider, 15);
        // SingleCheck caches the result but, unlike DoubleCheck, may call its factory more than
        // once if threads race on the first get(). sessionProvider must exist before the factory
        // on the next lines takes it.
        this.sessionProvider = SingleCheck.provider(providerFactory);

        DelegateFactory providerFactory2 =
                new DelegateFactory(contextProvider, 20, this.sessionProvider);

        // The same contextProvider instance feeds every factory that takes it, so all of them see
        // one application context.
        this.okHttpClientProvider = DoubleCheck.provider(providerFactory2);

        RealNetworkObserver providerFactory3 = new RealNetworkObserver(contextProvider,
                15, this.coreLifecycleProvider, moshiProvider);

        this.taskSchedulerProvider = SingleCheck.provider(providerFactory3);

        FutureHolder providerFactory4 = new FutureHolder(contextProvider, 6);

        this.gmsHelperProvider = SingleCheck.provider(
                new SdkServiceFactory(contextProvider, 19, providerFactory4));

        SdkServiceFactory providerFactory5 =
                new SdkServiceFactory(this.moshiProvider, 20, moshiProvider);

        this.coreConfigProvider = DoubleCheck.provider(providerFactory5);

        SdkRequestFactory providerFactory6 =
                new SdkRequestFactory(providerFactory4, 14);

        this.networkObserverProvider = DoubleCheck.provider(providerFactory6);

        ProviderFactory providerFactory7 =
                new ProviderFactory(this.coreConfigProvider, 3);

        this.userIdProvider = DoubleCheck.provider(providerFactory7);

        LoadCallback providerFactory8 = new LoadCallback(this.coreLifecycleProvider, 20, contextProvider);

        this.serviceProvider = SingleCheck.provider(providerFactory8);

        Debouncer providerFactory9 =
                new Debouncer(this.coreLifecycleProvider, this.sessionProvider,
                        this.taskSchedulerProvider, this.coreConfigProvider, 8);

        // Built last because it needs taskSchedulerProvider, coreConfigProvider,
        // coreLifecycleProvider and providerFactory9 from the steps above.
        this.metadataRepoProvider = SingleCheck.provider(new MetadataRepo(this.taskSchedulerProvider,
                this.coreConfigProvider, this.coreLifecycleProvider, providerFactory9, 7));
    }

    public ComponentRegistry$Builder deviceInfoModelProvider() {
        Context appContext = this.context;
        return new ComponentRegistry$Builder(
                new DeviceInfoHelper(appContext),
                new DeviceIdHelper(appContext),
                new ApplicationInfoHelper(appContext),
                (GoogleServicesHelper) this.gmsHelperProvider.get(),
                this.context);
    }

    public ServiceGenerator serviceGenerator() {
        // Makes a new ServiceGenerator on every call, but all of them share the single
        // OkHttpClient cached by DoubleCheck.
        return new ServiceGenerator((OkHttpClient) this.okHttpClientProvider.get());
    }

    public CoreConfig tapsellConfig() {
        return (CoreConfig) this.coreConfigProvider.get();
    }

    public TapsellMoshi tapsellMoshi() {
        return (TapsellMoshi) this.moshiProvider.get();
    }

    /**
     * Makes a new TapsellStorage on every call. Nothing caches it.
     */
    public TapsellStorage tapsellStorage() {
        return new TapsellStorage((TapsellMoshi) this.moshiProvider.get(), this.context);
    }

    public TaskScheduler taskScheduler() {
        return (TaskScheduler) this.taskSchedulerProvider.get();
    }

    /**
     * Builds a fresh instance on each call; it does not go through the userIdProvider field. Each
     * cast throws ClassCastException if a provider yields another type.
     */
    public UserIdProvider userIdProvider() {
        return new UserIdProvider(
                (CoreLifecycle) this.coreLifecycleProvider.get(),
                (StoredIdDelegate) this.sessionProvider.get(),
                (TaskScheduler) this.taskSchedulerProvider.get(),
                (CoreConfig) this.coreConfigProvider.get());
    }
}
