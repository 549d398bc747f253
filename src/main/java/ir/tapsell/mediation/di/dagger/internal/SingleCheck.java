/*
 * Caches a factory's first result without locking: concurrent first calls may each run the
 * factory, but afterwards the stored value is returned and the factory reference is dropped.
 */
package ir.tapsell.mediation.di.dagger.internal;

public final class SingleCheck<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();

    public volatile Factory<T> provider;
    public volatile Object instance;

    public static <T> Provider<T> provider(Factory<T> factory) {
        if ((Object) factory instanceof SingleCheck || (Object) factory instanceof DoubleCheck) {
            return factory;
        } else {
            SingleCheck<T> result = new SingleCheck<>();
            result.instance = UNINITIALIZED;
            result.provider = factory;
            return result;
        }
    }

    @Override
    public final T get() {
        Object value = instance;
        if (value == UNINITIALIZED) {
            Provider<T> temp = provider;
            // A null provider means another call already finished; it wrote instance before
            // clearing provider, and both fields are volatile, so instance holds its result here.
            if (temp == null) {
                return (T) instance;
            }
            value = temp.get();
            instance = value;
            provider = null;
        }
        return (T) value;
    }
}
