/*
 * Provider subtype adding no methods; DoubleCheck.provider and SingleCheck.provider take this
 * type.
 */
package ir.tapsell.mediation.di.dagger.internal;

public interface Factory<T> extends Provider<T> { }
