package ir.tapsell.mediation.adnetwork.adapter;

/**
 * Empty marker type that the closable and Native listener types extend.
 */
public interface AdapterAdStateListener {
}
