package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.SharedAdState;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdapterRequest$Native;
import ir.tapsell.mediation.ad.views.ntv.NativeAdView;
import ir.tapsell.mediation.internal.AdRequestContext;
import ir.tapsell.mediation.internal.RequestTypeErrors;

import kotlin.Unit;

public abstract class NativeAdapter implements Adapter {
    /**
     * Fixed per subclass, so getType always returns NATIVE.
     */
    public final AdType type = AdType.NATIVE;

    @Override
    public final void requestNewAd(SharedAdState request, AdRequestContext context) {
        // Set only when the request is a Native request, so null means the wrong type was passed.
        Unit ignore = null;
        if (request instanceof AdapterRequest$Native) {
            requestNewAd((AdapterRequest$Native) request, context);
            ignore = Unit.INSTANCE;
        }
        if (ignore == null) {
            // The mismatch is reported before throw null ends the call with a
            // NullPointerException.
            RequestTypeErrors.reportTypeMismatch(this);
            throw null;
        }
    }

    public abstract void requestNewAd(AdapterRequest$Native request, AdRequestContext context);

    public abstract void showAd(String requestId, NativeAdView adView, Activity activity, NativeAdShowRequest request);

    public abstract void destroyAd(String requestId);

    @Override
    public final AdType getType() {
        return type;
    }
}
