/*
 * Base for native adapters. The generic requestNewAd lets through only AdapterRequest.Native,
 * handing it to the typed overload subclasses implement, and rejects other types through
 * rejectRequest. Subclasses render a filled ad into a NativeAdView, reporting through a
 * NativeAdShowRequest, and release it with destroyAd, both by request id.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.request.AdapterRequest;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdapterRequest.Native;
import ir.tapsell.mediation.ad.views.ntv.NativeAdView;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.internal.MediatorHelpers;

import kotlin.Unit;

public abstract class NativeAdapter implements Adapter {
    public final AdType type = AdType.NATIVE;

    @Override
    public final void requestNewAd(AdapterRequest request, AdNetworkRequestListener listener) {
        // Remains null unless the Native branch ran, so a mismatched request reaches
        // rejectRequest.
        Unit ignore = null;
        if (request instanceof AdapterRequest.Native) {
            requestNewAd((AdapterRequest.Native) request, listener);
            ignore = Unit.INSTANCE;
        }
        if (ignore == null) {
            // rejectRequest throws a TapsellException for the mismatch; throw null is never reached.
            MediatorHelpers.INSTANCE.rejectRequest(this);
            throw null;
        }
    }

    public abstract void requestNewAd(AdapterRequest.Native request, AdNetworkRequestListener listener);

    public abstract void showAd(String requestId, NativeAdView adView, Activity activity, NativeAdShowRequest request);

    public abstract void destroyAd(String requestId);

    @Override
    public final AdType getType() {
        return type;
    }
}
