package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.SharedAdState;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.report.ReportManager;

public final class BannerAdShowRequest extends SharedAdState {
    /**
     * Passes all three arguments unchanged to the SharedAdState constructor.
     */
    public BannerAdShowRequest(AdFillInfo adFillInfo, AdStateListener adStateListener, ReportManager reportManager) {
        super(adFillInfo, adStateListener, reportManager);
    }
}
