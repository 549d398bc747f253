/*
 * Empty abstract base type that module classes can extend.
 */
package ir.tapsell.mediation.internal;

public abstract class BaseModule {
}
