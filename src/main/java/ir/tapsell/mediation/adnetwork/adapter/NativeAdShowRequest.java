/*
 * A ClosableAdReporter that also satisfies the Native listener type, so an adapter can report
 * impression, click, failure and close through it; the constructor only forwards.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.report.ReportManager;

public final class NativeAdShowRequest extends ClosableAdReporter implements AdapterAdStateListener.Native {
    public NativeAdShowRequest(AdFillInfo adFillInfo, ir.tapsell.mediation.ad.ClosableAdStateListener closableAdStateListener, ReportManager reportManager) {
        super(adFillInfo, closableAdStateListener, reportManager);
    }
}
