/*
 * Feeds one ad's id into the state notifier's pause relay or ready relay, picked by the type fixed
 * at construction.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class PauseResumeLambda(
    private val dependencies: AdapterDependencies,
    private val adId: String,
    private val type: Int
) : ((Any?) -> Unit) {

    /**
     * The payload is ignored; only the stored id is sent.
     */
    override fun invoke(p1: Any?) {
        // 0 pauses the ad, any other value resumes it
        if (type == 0) {
            Tlog.trace("Billboard", "Show", "Triggering ad pause")
            dependencies.adStateNotifier.pauseRelay.onNext(adId)
        } else {
            Tlog.trace("Billboard", "Show", "Triggering ad resume")
            dependencies.adStateNotifier.adReadyRelay.onNext(adId)
        }
    }
}
