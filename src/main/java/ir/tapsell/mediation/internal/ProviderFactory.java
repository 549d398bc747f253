/*
 * Factory that builds a new object on every get(), choosing the class by classId and passing the
 * wrapped provider's value as the only constructor argument. Callers wrap it in DoubleCheck to
 * share one instance.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.internal.AdEventRelay;
import ir.tapsell.mediation.billboard.internal.AdStateRegistry;
import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.CoreConfigHolder;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class ProviderFactory implements Factory {

    public final int classId;
    public final Provider provider;

    public ProviderFactory(Provider provider, int provider2) {
        classId = provider2;
        this.provider = provider;
    }

    @Override
    public Object get() {

        switch (classId) {
            case 0:
                return new AdapterRegistry2((MediatorLifecycle) provider.get());
            case 1:
                return new AdStateRegistry((AdStateNotifier) provider.get());
            case 2:
                return new AdEventRelay((AdStateNotifier) provider.get());
            default:
                // Every id other than 0, 1 and 2 lands here, so the wrapped provider must then
                // supply a CoreConfig or the cast throws ClassCastException.
                return new CoreConfigHolder((CoreConfig) provider.get());
        }
    }
}
