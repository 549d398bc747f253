/*
 * Bundles references to nine billboard collaborators in public, mutable fields. There is no
 * constructor and no logic, so every field starts null and holds whatever other code assigns.
 * Readers must not assume a field is set, and should go by each field's type to know what it
 * holds.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.mediation.billboard.ad.callback.CallbackScheduler;
import ir.tapsell.mediation.adapter.billboard.internal.AdStateListenerNotifier;
import ir.tapsell.mediation.billboard.internal.AdStateRegistry;
import ir.tapsell.mediation.billboard.internal.BillboardConfigFetcher;
import ir.tapsell.mediation.billboard.internal.CallbackReportManager;
import ir.tapsell.mediation.billboard.internal.AdEventDispatcher;
import ir.tapsell.mediation.billboard.internal.ImpressionTracker;
import ir.tapsell.mediation.billboard.internal.OnboardAdRegistry;
import ir.tapsell.mediation.billboard.internal.OnboardAdsContext;

public final class BillboardCoreInitializer {
    public AdStateRegistry backButtonClickListener;
    public AdStateListenerNotifier rewardNotifier;
    public CallbackReportManager callbackReporter;
    public ImpressionTracker impressionDetector;
    public CallbackScheduler callbackCaller;
    public BillboardConfigFetcher configProvider;
    public OnboardAdRegistry orientationChangeNotifier;
    public OnboardAdsContext adDrawer;
    public AdEventDispatcher eventCoordinator;
}
