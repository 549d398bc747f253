package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.SharedAdState;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdapterRequest$Interstitial;
import ir.tapsell.mediation.internal.AdRequestContext;
import ir.tapsell.mediation.internal.RequestTypeErrors;

import kotlin.Unit;

public abstract class InterstitialAdapter implements Adapter {
    /**
     * Fixed per subclass, so getType always returns INTERSTITIAL.
     */
    public final AdType type = AdType.INTERSTITIAL;

    @Override
    public final void requestNewAd(SharedAdState request, AdRequestContext context) {
        // Still null after the check means the request was not an Interstitial request.
        Unit ignore = null;
        if (request instanceof AdapterRequest$Interstitial) {
            requestNewAd((AdapterRequest$Interstitial) request, context);
            ignore = Unit.INSTANCE;
        }
        if (ignore == null) {
            // Reports the mismatch, then throwing null raises a NullPointerException to the
            // caller.
            RequestTypeErrors.reportTypeMismatch(this);
            throw null;
        }
    }

    public abstract void requestNewAd(AdapterRequest$Interstitial request, AdRequestContext context);

    public abstract void showAd(String requestId, Activity activity, NativeAdShowRequest request);

    @Override
    public final AdType getType() {
        return type;
    }
}
