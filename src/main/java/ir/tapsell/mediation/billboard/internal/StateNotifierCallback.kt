/*
 * Forwards one ad-state event to the listeners an AdStateNotifier keeps per ad id, with classId,
 * fixed at construction, choosing which listener map is used. The argument is the ad id String for
 * classIds 0 to 4 and 6, a FailedAdInfo for 5, and a ClickedAdInfo for any other value; an
 * argument of the wrong type fails its cast with ClassCastException.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.ad.state.ClickedAdInfo
import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo

internal class StateNotifierCallback<T>(
    val notifier: AdStateNotifier,
    val classId: Int
) : (T) -> Unit {
    override fun invoke(p1: T) {
        // An id with no registered list yields null from the map, so no listener runs and nothing
        // is thrown.
        when (classId) {
            1 -> {
                notifier.loadedListeners[p1 as String]?.forEach { it() }
            }
            2 -> {
                notifier.closedListeners[p1 as String]?.forEach { it() }
            }
            3 -> {
                notifier.expiredListeners[p1 as String]?.forEach { it() }
            }
            4 -> {
                notifier.displayedListeners[p1 as String]?.forEach { it() }
            }
            6 -> {
                notifier.initializedListeners[p1 as String]?.forEach { it() }
            }
            5 -> {
                val info = p1 as FailedAdInfo
                notifier.failedListeners[info.adId]?.forEach { it(info) }
            }
            0 -> {
                // Runs the cleanup callbacks once, then drops every listener registered for the ad.
                val adId = p1 as String
                notifier.reconciledListeners.remove(adId)?.forEach { it() }
                notifier.initializedListeners.remove(adId)
                notifier.clickedListeners.remove(adId)
                notifier.loadedListeners.remove(adId)
                notifier.closedListeners.remove(adId)
                notifier.expiredListeners.remove(adId)
                notifier.failedListeners.remove(adId)
                notifier.rewardedListeners.remove(adId)
                notifier.completedListeners.remove(adId)
                notifier.displayedListeners.remove(adId)
            }
            else -> {
                // Every classId outside 0..6, such as 7 or -1, lands here.
                val info = p1 as ClickedAdInfo
                notifier.clickedListeners[info.adId]?.forEach { it(info) }
            }
        }
    }
}
