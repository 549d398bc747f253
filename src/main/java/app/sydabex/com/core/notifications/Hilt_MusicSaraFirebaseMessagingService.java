package app.sydabex.com.core.notifications;

import androidx.annotation.CallSuper;

import app.sydabex.com.DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCImpl;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The base class that Hilt's Gradle plugin would make for the {@code @AndroidEntryPoint} messaging
 * service: it opens the service component of the app's graph and injects the service before its
 * onCreate runs.
 */
public abstract class Hilt_MusicSaraFirebaseMessagingService extends FirebaseMessagingService
        implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @CallSuper
    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /** Reads the auth repository from the singleton component's provider, once. */
    protected void inject() {
        if (injected) {
            return;
        }
        injected = true;
        DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCImpl component =
                (DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCImpl)
                        (MusicSaraFirebaseMessagingService_GeneratedInjector) generatedComponent();
        ((MusicSaraFirebaseMessagingService) this).authRepository =
                component.getSingletonCImpl().getDefaultAuthRepositoryProvider().get();
    }
}
