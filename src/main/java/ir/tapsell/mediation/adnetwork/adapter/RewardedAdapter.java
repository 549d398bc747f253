/*
 * Base for rewarded adapters. The generic requestNewAd forwards only AdapterRequest.Rewarded to
 * the typed overload subclasses implement, and sends any other request to rejectRequest. Showing
 * needs an Activity and a RewardedAdReporter for the ad chosen by request id.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.request.AdapterRequest;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdapterRequest.Rewarded;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.internal.MediatorHelpers;

import kotlin.Unit;

public abstract class RewardedAdapter implements Adapter {
    public final AdType type = AdType.REWARDED;

    @Override
    public final void requestNewAd(AdapterRequest request, AdNetworkRequestListener listener) {
        // Non-null only after the Rewarded branch ran; null picks the rejection path.
        Unit ignore = null;
        if (request instanceof AdapterRequest.Rewarded) {
            requestNewAd((AdapterRequest.Rewarded) request, listener);
            ignore = Unit.INSTANCE;
        }
        if (ignore == null) {
            // rejectRequest throws a TapsellException for the mismatch; throw null is never reached.
            MediatorHelpers.INSTANCE.rejectRequest(this);
            throw null;
        }
    }

    public abstract void requestNewAd(AdapterRequest.Rewarded request, AdNetworkRequestListener listener);

    public abstract void showAd(String requestId, Activity activity, RewardedAdReporter reporter);

    @Override
    public final AdType getType() {
        return type;
    }
}
