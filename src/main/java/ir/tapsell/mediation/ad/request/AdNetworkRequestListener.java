package ir.tapsell.mediation.ad.request;

/**
 * Declares no methods, so an implementer has no callbacks it must provide.
 */
public interface AdNetworkRequestListener {
}
