package app.sydabex.com;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The base class that Hilt's Gradle plugin would make for the {@code @HiltAndroidApp} application:
 * it holds the app's Dagger component (created on first use) and fills the application's
 * {@code @Inject} fields from it before the application's onCreate runs.
 */
public abstract class Hilt_MusicSaraApp extends Application implements GeneratedComponentManagerHolder {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl(new ApplicationContextModule(Hilt_MusicSaraApp.this));
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (injected) {
            return;
        }
        injected = true;
        MusicSaraApp app = (MusicSaraApp) this;
        DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl component = (DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl) (MusicSaraApp_GeneratedInjector) generatedComponent();
        app.workerFactory = component.hiltWorkerFactory();
        app.appPreferences = component.getAppPreferencesProvider().get();
        app.adsManager = component.getAdsManagerProvider().get();
        app.connectivityMonitor = component.getConnectivityMonitorProvider().get();
        app.appTextStore = component.getAppTextStoreProvider().get();
        app.errorReporter = component.getErrorReporterProvider().get();
        app.widgetUpdater = component.getNowPlayingWidgetUpdaterProvider().get();
    }
}
