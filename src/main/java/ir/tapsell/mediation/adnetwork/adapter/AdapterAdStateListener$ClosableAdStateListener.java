package ir.tapsell.mediation.adnetwork.adapter;

/**
 * Adds no methods and sits between the base marker and the Native listener.
 */
public interface AdapterAdStateListener$ClosableAdStateListener extends AdapterAdStateListener {
}
