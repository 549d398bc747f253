/*
 * Banner flavour of AdReporter that BannerAdapter.showAd receives for reporting; it declares
 * nothing beyond the constructor.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.report.ReportManager;

public final class BannerAdShowRequest extends AdReporter {
    /**
     * Passes all three arguments unchanged to the AdReporter constructor.
     */
    public BannerAdShowRequest(AdFillInfo adFillInfo, AdStateListener adStateListener, ReportManager reportManager) {
        super(adFillInfo, adStateListener, reportManager);
    }
}
