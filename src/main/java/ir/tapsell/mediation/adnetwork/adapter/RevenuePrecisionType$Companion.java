/*
 * Empty final class; its one instance is RevenuePrecisionType.Companion.
 */
package ir.tapsell.mediation.adnetwork.adapter;

public final class RevenuePrecisionType$Companion {
}
