package ir.tapsell.mediation.sentry.internal;

import androidx.collection.internal.Lock;
import androidx.transition.Transition$1;

/**
 * Shared static instances. SentryModuleComponent wraps each of them in DoubleCheck.
 */
public abstract class SentryProviders {

    public final static Transition$1 transitionProvider = new Transition$1(28);

    public final static Lock lockProvider = new Lock(28);
}
