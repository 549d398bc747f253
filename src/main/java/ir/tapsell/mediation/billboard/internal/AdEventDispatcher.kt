package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adapter.billboard.internal.OnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

internal class AdEventDispatcher(
    val taskScheduler: TaskScheduler,
    val billboardConfig: SharedStatement,
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: OnboardAdsHolder,
    val eventStore: EventStore,
) {

    /**
     * The relay belongs to this instance, so only its subscribers see events pushed here.
     */
    val relay = PublishRelay<Unit>()

    /**
     * Stores a new event for the poster and signals the relay; a duplicate, as the store's
     * equality judges it, is logged and dropped.
     */
    fun addEvent(event: Event) {
        eventStore.events.let {
            if (!it.contains(event)) {
                // The cap comes from "maxStoredEventsCount" (default 1500). Reaching it clears
                // every pending event before the new one is added.
                if (it.size >= billboardConfig.getInteger(1500, "maxStoredEventsCount")) {
                    Tlog.warn("Billboard", "Event", "Too many events are already pending. The storage will be wiped out.")
                    it.clear()
                }
                Tlog.trace("Billboard", "Event", "New event was provided", "event" to eventStore.eventAdapter.toJson(event))
                it.add(event)
                relay.onNext(Unit)
            } else {
                Tlog.warn("Billboard", "Event", "Duplicate ad event was provided", "event" to eventStore.eventAdapter.toJson(event))
            }
        }
    }
}

/**
 * The event senders and the SDK's merged lambdas reach the [AdEventDispatcher] under these names.
 */
internal typealias BillboardInternal = AdEventDispatcher
internal typealias EventCollector = AdEventDispatcher
internal typealias EventRetryScheduler = AdEventDispatcher
