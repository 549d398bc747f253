/*
 * Wires the clock module from the core graph: two factories build the source and the dependencies,
 * and a double-checked provider combines them into one clock instance.
 */
package ir.tapsell.mediation.clock.internal;

import android.content.Context;

import ir.tapsell.mediation.clock.TapsellClock;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.CoreComponentImpl;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
import ir.tapsell.mediation.di.dagger.internal.DoubleCheck;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class ClockComponent implements TapsellModuleComponent {

    public final Provider<TapsellClock> componentProvider;

    public ClockComponent(CoreComponent component) {
        // The cast requires the concrete core implementation; any other CoreComponent fails here
        // with a ClassCastException.
        CoreComponentImpl core = (CoreComponentImpl) component;
        Factory<ClockSource> sourceFactory = () -> new ClockSource((Context) core.context);
        Factory<ClockDependencies> dependenciesFactory = () -> new ClockDependencies(
                new ClockStorage(core.tapsellStorage()), new ClockTimeouts(core.tapsellConfig()));
        // DoubleCheck caches the first result, so each factory runs only once per component even
        // though every call to it builds new objects.
        this.componentProvider = DoubleCheck.provider(
                () -> new TapsellClock(sourceFactory.get(), dependenciesFactory.get()));
    }
}
