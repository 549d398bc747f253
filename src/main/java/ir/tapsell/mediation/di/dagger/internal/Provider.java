/*
 * Supplies an untyped object per get(); callers cast the result to the type they need.
 */
package ir.tapsell.mediation.di.dagger.internal;

public interface Provider {
    Object get();
}
