package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adapter.billboard.internal.OnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

internal class AdEventDispatcher(
    val taskScheduler: TaskScheduler,
    val billboardConfig: BillboardConfig,
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: OnboardAdsHolder,
    val eventStore: EventStore,
) {

    /**
     * The relay belongs to this instance, so only its subscribers see events pushed here.
     */
    val relay = PublishRelay<Event>()
}
