package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.moshi.TapsellMoshi

internal class EventStore(
    val billboardConfig: BillboardConfig,
    moshi: TapsellMoshi,
    storage: TapsellStorage,
) {
    /**
     * Events persist under this key, and renaming it orphans events that were already stored.
     */
    val events = storage.createStoredList("billboard-ad-events", Event::class.java)
    /**
     * Lazy, so the Moshi adapter is built only on first use.
     */
    val eventAdapter = lazy { moshi.adapter<Event>() }
}
