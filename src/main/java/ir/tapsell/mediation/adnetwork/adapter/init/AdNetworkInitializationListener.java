package ir.tapsell.mediation.adnetwork.adapter.init;

/**
 * Marker interface with no methods.
 */
public interface AdNetworkInitializationListener {
}
