/*
 * Factory and Lazy that always returns the one object it was built with.
 */
package ir.tapsell.mediation.di.dagger.internal;

import ir.tapsell.mediation.di.dagger.Lazy;

public final class InstanceFactory implements Factory, Lazy {
    public final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }

    /**
     * Rejects null with a NullPointerException; the public constructor does no such check.
     */
    public static InstanceFactory create(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new InstanceFactory(instance);
    }

    @Override
    public final Object get() {
        return instance;
    }
}
