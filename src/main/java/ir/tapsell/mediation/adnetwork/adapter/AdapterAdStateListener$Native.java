package ir.tapsell.mediation.adnetwork.adapter;

/**
 * Implemented by NativeAdShowRequest and adds no methods beyond its parents.
 */
public interface AdapterAdStateListener$Native extends AdapterAdStateListener$ClosableAdStateListener {
}
