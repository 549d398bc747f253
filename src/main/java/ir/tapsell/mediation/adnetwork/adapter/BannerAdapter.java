/*
 * Base for banner adapters. The generic requestNewAd accepts only AdapterRequest.Banner,
 * forwarding it to the typed overload that subclasses implement; any other request type goes to
 * rejectRequest instead. Subclasses then show a filled ad into a BannerContainer and free it with
 * destroyBanner, both by request id.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.request.AdapterRequest;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdapterRequest.Banner;
import ir.tapsell.mediation.ad.views.banner.BannerContainer;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.internal.MediatorHelpers;

import kotlin.Unit;

public abstract class BannerAdapter implements Adapter {
    public final AdType type = AdType.BANNER;

    @Override
    public final void requestNewAd(AdapterRequest request, AdNetworkRequestListener listener) {
        // Stays null only when the request is not a Banner, which selects the rejection path
        // below.
        Unit ignore = null;
        if (request instanceof AdapterRequest.Banner) {
            requestNewAd((AdapterRequest.Banner) request, listener);
            ignore = Unit.INSTANCE;
        }
        // rejectRequest throws a TapsellException for the mismatch; throw null is never reached.
        if (ignore == null) {
            MediatorHelpers.INSTANCE.rejectRequest(this);
            throw null;
        }
    }

    public abstract void requestNewAd(AdapterRequest.Banner request, AdNetworkRequestListener listener);

    public abstract void showAd(String requestId, BannerContainer container, Activity activity, BannerAdShowRequest showRequest);

    public abstract void destroyBanner(String requestId);

    @Override
    public final AdType getType() {
        return type;
    }
}
