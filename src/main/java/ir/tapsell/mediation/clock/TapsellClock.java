/*
 * Keeps the clock source and its dependency bundle, and sets up a Kotlin lazy value so the
 * dispatcher bound to this clock runs only on first access and its result is reused.
 */
package ir.tapsell.mediation.clock;

import ir.tapsell.mediation.clock.internal.ClockDependencies;
import ir.tapsell.mediation.clock.internal.ClockSource;
import ir.tapsell.mediation.internal.LambdaDispatcher;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TapsellClock {

    public final ClockSource clockSource;
    public final ClockDependencies config;

    public final Lazy lazyClock;

    public TapsellClock(ClockSource clockSource, ClockDependencies config) {
        this.clockSource = clockSource;
        this.config = config;
        lazyClock = LazyKt.lazy(new LambdaDispatcher(this, 11));
    }
}
