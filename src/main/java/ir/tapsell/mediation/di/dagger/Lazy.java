/*
 * A deferred value read through get(); DoubleCheck and InstanceFactory implement it alongside
 * Provider.
 */
package ir.tapsell.mediation.di.dagger;

public interface Lazy {
    Object get();
}
