package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.SharedAdState;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdapterRequest$Banner;
import ir.tapsell.mediation.ad.views.banner.BannerContainer;
import ir.tapsell.mediation.internal.AdRequestContext;
import ir.tapsell.mediation.internal.RequestTypeErrors;

import kotlin.Unit;

public abstract class BannerAdapter implements Adapter {
    /**
     * Fixed per subclass, so getType always returns BANNER.
     */
    public final AdType type = AdType.BANNER;

    @Override
    public final void requestNewAd(SharedAdState request, AdRequestContext context) {
        // Stays null unless the request is a Banner request, so null after the check marks a type
        // mismatch.
        Unit ignore = null;
        if (request instanceof AdapterRequest$Banner) {
            requestNewAd((AdapterRequest$Banner) request, context);
            ignore = Unit.INSTANCE;
        }
        // The mismatch is reported first, then throwing null ends the call with a
        // NullPointerException.
        if (ignore == null) {
            RequestTypeErrors.reportTypeMismatch(this);
            throw null;
        }
    }

    public abstract void requestNewAd(AdapterRequest$Banner request, AdRequestContext context);

    public abstract void showAd(String requestId, BannerContainer container, Activity activity, BannerAdShowRequest showRequest);

    public abstract void destroyBanner(String requestId);

    @Override
    public final AdType getType() {
        return type;
    }
}
