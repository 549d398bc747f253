/*
 * Reports an ad impression once one of its page's views appears on screen. trackImpression looks
 * up the ad and checks each element view's screen position against the display size. On the first
 * view that is on screen, it records the id and emits it on adShownRelay, unless the ad's
 * LifecycleState is already completed, and then completes that state. If no view is on screen, it
 * hands a re-check of itself to TapsellUtils.cpuExecutor with a configured interval.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Point
import ir.tapsell.mediation.adapter.billboard.internal.OnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.millis

internal class ImpressionTracker(
    private val context: Context,
    private val adStateNotifier: AdStateNotifier,
    private val onboardAdsHolder: OnboardAdsHolder,
    private val billboardConfig: SharedStatement,
) {
    private val impressedAdIds = ArrayList<String>()

    fun trackImpression(adId: String) {
        // Ids already recorded are skipped, so this tracker reports each ad at most once.
        if (adId in impressedAdIds) return

        // An ad that the holder does not know ends tracking with no re-check.
        val ad = onboardAdsHolder.getOnboardAd(adId) ?: return
        val page = ad.getPreviousPage()
        if (page != null) {
            for (el in page.elements) {
                val v = el.view
                if (v == null || !v.isShown) continue
                val xy = intArrayOf(-1, -1)
                v.getLocationOnScreen(xy)
                // Views lying wholly left of or above the screen are skipped. For example, x = -50
                // with width 100 still reaches x = 50, so that view passes.
                if (xy[0] + v.width < 0) continue
                if (xy[1] + v.height < 0) continue
                val size = Point()
                context.resources.displayMetrics.apply {
                    size.set(widthPixels, heightPixels)
                }
                // Only the top-left corner is tested against the display size, so a view that is
                // only partly visible still counts.
                if (xy[0] < size.x && xy[1] < size.y) {
                    impressedAdIds.add(adId)

                    if (adStateNotifier.impressionStates.getOrPut(adId) { LifecycleState() }
                            .isCompleted.not()) {
                        Tlog.trace("Billboard", "Show", "Triggering ad impression")
                        adStateNotifier.adShownRelay.onNext(adId)
                    }
                    adStateNotifier.impressionStates.getOrPut(adId) { LifecycleState() }
                        .complete()
                    return
                }

            }
        }
        // Not on screen yet: check again later
        TapsellUtils.cpuExecutor(
            billboardConfig.getTime(
                "impressionRecheckInterval",
                millis(500L)
            )
        ) { trackImpression(adId) }
    }


}
