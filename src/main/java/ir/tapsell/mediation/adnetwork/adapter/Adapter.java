/*
 * Contract for ad network adapters: take a request plus a listener for its outcome, and report the
 * ad type served.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.request.AdapterRequest;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;

public interface Adapter {
    void requestNewAd(AdapterRequest request, AdNetworkRequestListener listener);

    AdType getType();
}
