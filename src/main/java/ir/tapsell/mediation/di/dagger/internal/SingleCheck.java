/*
 * Caches a factory's first result without locking: concurrent first calls may each run the
 * factory, but afterwards the stored value is returned and the factory reference is dropped.
 */
package ir.tapsell.mediation.di.dagger.internal;

public final class SingleCheck implements Provider {
    public static final Object UNINITIALIZED = new Object();

    public volatile Factory provider;
    public volatile Object instance;

    public static Provider provider(Factory factory) {
        if ((Object) factory instanceof SingleCheck || (Object) factory instanceof DoubleCheck) {
            return factory;
        } else {
            SingleCheck result = new SingleCheck();
            result.instance = UNINITIALIZED;
            result.provider = factory;
            return result;
        }
    }

    @Override
    public final Object get() {
        Object value = instance;
        if (value == UNINITIALIZED) {
            Provider temp = provider;
            // A null provider means another call already finished; it wrote instance before
            // clearing provider, and both fields are volatile, so instance holds its result here.
            if (temp == null) {
                return instance;
            }
            value = temp.get();
            instance = value;
            provider = null;
        }
        return value;
    }
}
