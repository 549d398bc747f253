/*
 * Base for interstitial adapters. The generic requestNewAd passes only AdapterRequest.Interstitial
 * on to the typed overload subclasses implement, and rejects anything else through rejectRequest.
 * Showing takes a NativeAdShowRequest, through which the adapter reports impression, click,
 * failure and close.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.request.AdapterRequest;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdapterRequest.Interstitial;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.internal.MediatorHelpers;

import kotlin.Unit;

public abstract class InterstitialAdapter implements Adapter {
    public final AdType type = AdType.INTERSTITIAL;

    @Override
    public final void requestNewAd(AdapterRequest request, AdNetworkRequestListener listener) {
        // Set only after a successful Interstitial dispatch; null means the request was another
        // type.
        Unit ignore = null;
        if (request instanceof AdapterRequest.Interstitial) {
            requestNewAd((AdapterRequest.Interstitial) request, listener);
            ignore = Unit.INSTANCE;
        }
        if (ignore == null) {
            // rejectRequest throws a TapsellException for the mismatch; throw null is never reached.
            MediatorHelpers.INSTANCE.rejectRequest(this);
            throw null;
        }
    }

    public abstract void requestNewAd(AdapterRequest.Interstitial request, AdNetworkRequestListener listener);

    public abstract void showAd(String requestId, Activity activity, NativeAdShowRequest request);

    @Override
    public final AdType getType() {
        return type;
    }
}
