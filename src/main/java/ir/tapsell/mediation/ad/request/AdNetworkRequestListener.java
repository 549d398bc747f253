package ir.tapsell.mediation.ad.request;

/**
 * What an ad network adapter reports for each request id it was asked to fill.
 */
public interface AdNetworkRequestListener {
    void onSuccess(String id);

    void onFailure(String id, String errorMessage);
}
