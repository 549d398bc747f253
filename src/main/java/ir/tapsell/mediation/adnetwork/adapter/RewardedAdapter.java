package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.SharedAdState;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdapterRequest$Rewarded;
import ir.tapsell.mediation.internal.AdRequestContext;
import ir.tapsell.mediation.internal.RequestTypeErrors;

import kotlin.Unit;

public abstract class RewardedAdapter implements Adapter {
    /**
     * Fixed per subclass, so getType always returns REWARDED.
     */
    public final AdType type = AdType.REWARDED;

    @Override
    public final void requestNewAd(SharedAdState request, AdRequestContext context) {
        // Still null after the check means the request was not a Rewarded request.
        Unit ignore = null;
        if (request instanceof AdapterRequest$Rewarded) {
            requestNewAd((AdapterRequest$Rewarded) request, context);
            ignore = Unit.INSTANCE;
        }
        if (ignore == null) {
            // Reports the mismatch, then throwing null raises a NullPointerException.
            RequestTypeErrors.reportTypeMismatch(this);
            throw null;
        }
    }

    public abstract void requestNewAd(AdapterRequest$Rewarded request, AdRequestContext context);

    public abstract void showAd(String requestId, Activity activity, RewardedAdReporter reporter);

    @Override
    public final AdType getType() {
        return type;
    }
}
