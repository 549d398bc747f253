package ir.tapsell.mediation.clock.internal;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.Provider;
import ir.tapsell.mediation.internal.ConfigProvider;
import ir.tapsell.mediation.internal.CoreDependencyProvider;
import ir.tapsell.mediation.internal.NetworkDependencyProvider;
import ir.tapsell.sdk.AdStateListener2;
import ir.tapsell.sdk.ClockFactory;
import ir.tapsell.sdk.DelegateFactory;
import ir.tapsell.sdk.FutureHolder;

public final class ClockComponent implements TapsellModuleComponent {

    public final Provider componentProvider;

    /**
     * Each object is built from ones created earlier in this constructor, so the order matters.
     * Moving a line above its inputs will not compile.
     */
    public ClockComponent(CoreComponent component) {
        CoreDependencyProvider coreDependencyProvider = new CoreDependencyProvider(component, 4);
        FutureHolder dependencyHolder = new FutureHolder(coreDependencyProvider, 3);
        ConfigProvider configProvider = new ConfigProvider(component, 4);
        FutureHolder configHolder = new FutureHolder(configProvider, 4);
        NetworkDependencyProvider networkDependencyProvider = new NetworkDependencyProvider(component, 4);
        AdStateListener2 stateListener = new AdStateListener2(networkDependencyProvider, 17);
        ClockFactory clockFactory = new ClockFactory(configHolder, 19, stateListener);
        // DoubleCheck caches the first instance it makes, so every get() on componentProvider
        // returns that same object.
        this.componentProvider = DoubleCheck.provider(new DelegateFactory(dependencyHolder, 19, clockFactory));
    }
}
