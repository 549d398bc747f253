package ir.tapsell.mediation.ad;

/**
 * Interface for listening to ad state changes.
 */
public interface AdStateListener {
    /**
     * Called when the ad fails.
     *
     * @param reason failure reason description
     */
    void onAdFailed(String reason);

    /**
     * called when impression recorded.
     */
    void onAdImpression();
}
