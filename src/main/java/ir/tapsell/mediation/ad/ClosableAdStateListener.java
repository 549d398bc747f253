package ir.tapsell.mediation.ad;

import ir.tapsell.mediation.ad.show.AdShowCompletionState;

/**
 * Listens to an ad that the user closes, such as an interstitial or rewarded ad.
 */
public interface ClosableAdStateListener extends AdStateListener {
    /**
     * Called when the ad is closed.
     *
     * @param state how far the ad was watched
     */
    void onAdClosed(AdShowCompletionState state);
}
