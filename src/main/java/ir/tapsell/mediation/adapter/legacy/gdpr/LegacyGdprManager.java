/*
 * Forwards a GDPR consent choice to the Tapsell SDK for the legacy adapter, tracing the value
 * under the "Legacy" tag before the SDK call.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr;

import android.app.Activity;

import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponent;
import ir.tapsell.mediation.core.internal.log.Tlog;
import ir.tapsell.mediation.gdpr.AdapterGdprManager;
import ir.tapsell.sdk.Tapsell;

public final class LegacyGdprManager extends AdapterGdprManager<LegacyComponent> {

    @Override
    public void setUserConsent(Activity activity, boolean consent) {
        Tlog.INSTANCE.trace("Legacy", "setUserConsent: " + consent);
        Tapsell.setGDPRConsent(consent);
    }
}
