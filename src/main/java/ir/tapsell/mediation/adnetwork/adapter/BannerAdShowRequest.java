package ir.tapsell.mediation.adnetwork.adapter;

import androidx.room.SharedSQLiteStatement;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.report.ReportManager;

public final class BannerAdShowRequest extends SharedSQLiteStatement {
    /**
     * Passes all three arguments unchanged to the SharedSQLiteStatement constructor.
     */
    public BannerAdShowRequest(AdFillInfo adFillInfo, AdStateListener adStateListener, ReportManager reportManager) {
        super(adFillInfo, adStateListener, reportManager);
    }
}
