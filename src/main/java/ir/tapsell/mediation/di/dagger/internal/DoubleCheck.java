/*
 * Caches the first result of a wrapped provider and returns it on every later get().
 * Double-checked locking on a volatile field lets the provider run at most once even with
 * concurrent callers, and the provider reference is dropped once the value is stored.
 */
package ir.tapsell.mediation.di.dagger.internal;

import ir.tapsell.mediation.di.dagger.Lazy;

import java.util.Objects;

public final class DoubleCheck<T> implements Provider<T>, Lazy {
    /**
     * Sentinel distinct from null, so a provider that returns null has that null cached and is not
     * called again.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> provider;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    public static Lazy lazy(Provider provider) {
        if (provider instanceof Lazy) {
            return (Lazy) provider;
        } else {
            return new DoubleCheck<>(Objects.requireNonNull(provider));
        }
    }

    public static <T> Provider<T> provider(Factory<T> factory) {
        // An argument that already is a DoubleCheck comes back as is and is not wrapped a second
        // time.
        if ((Object) factory instanceof DoubleCheck) {
            return factory;
        } else {
            return new DoubleCheck<>(factory);
        }
    }

    @Override
    public final T get() {
        Object value = instance;
        if (value == UNINITIALIZED) {
            // Re-read under the lock because another thread may have stored the value between the
            // first read and taking the monitor.
            synchronized (this) {
                value = instance;
                if (value == UNINITIALIZED) {
                    value = provider.get();

                    Object currentInstance = instance;
                    // Monitors are reentrant, so if provider.get() called back into this get() on
                    // the same thread, the inner call already stored a value; a different result
                    // from the outer call is rejected.
                    if (currentInstance != UNINITIALIZED
                            && currentInstance != value) {
                        throw new IllegalStateException("Scoped provider was invoked recursively "
                                + "returning different results: "
                                + currentInstance
                                + " & "
                                + value
                                + ". This is likely due to a circular dependency.");
                    }

                    instance = value;
                    provider = null;
                }
            }
        }
        return (T) value;
    }
}
