package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.SharedAdState;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.internal.AdRequestContext;

public interface Adapter {
    /**
     * The typed adapters reject a request whose runtime type does not match their AdType.
     */
    void requestNewAd(SharedAdState request, AdRequestContext context);

    AdType getType();
}
