/*
 * Base for an ad network adapter's consent handling, typed by its AdapterComponent; subclasses
 * implement setUserConsent, and onRequestConsent reaches it with the same flag.
 */
package ir.tapsell.mediation.gdpr;

import android.app.Activity;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

/**
 * Lets an AdNetwork adapter react to the user's GDPR consent.
 */
public abstract class AdapterGdprManager<T extends AdapterComponent> {

    /**
     * Forwards the consent result to {@link #setUserConsent}.
     */
    public void onRequestConsent(Activity activity, boolean canRequestAds) {
        // canRequestAds passes through unchanged as hasAccess; an override that skips super never
        // reaches setUserConsent.
        setUserConsent(activity, canRequestAds);
    }

    /**
     * This method is used to control the behaviour of adnetwork regarding user consent
     * @param hasAccess AdNetwork compliance with the consent
     */
    public abstract void setUserConsent(Activity activity, boolean hasAccess);

}
