/*
 * Supplies an object of type T per get().
 */
package ir.tapsell.mediation.di.dagger.internal;

public interface Provider<T> {
    T get();
}
