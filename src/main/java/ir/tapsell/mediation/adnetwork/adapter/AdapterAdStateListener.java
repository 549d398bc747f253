package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.show.AdShowCompletionState;

/**
 * What an ad network adapter reports about an ad it shows; the closable and Native listener types
 * extend it.
 */
public interface AdapterAdStateListener {
    void onAdImpression();

    void onAdClicked();

    void onAdFailed(String message);

    /**
     * Adds the close of a full-screen or native ad.
     */
    interface ClosableAdStateListener extends AdapterAdStateListener {
        void onAdClosed(AdShowCompletionState state);
    }

    /**
     * Implemented by NativeAdShowRequest and adds no methods beyond its parents.
     */
    interface Native extends ClosableAdStateListener {
    }
}
