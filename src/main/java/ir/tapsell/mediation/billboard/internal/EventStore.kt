/*
 * Holds billboard ad events in the storage's list named "billboard-ad-events", plus a Moshi
 * adapter for Event, built on first use. Callers use the adapter to log events as JSON.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.moshi.TapsellMoshi

internal class EventStore(
    val billboardConfig: SharedStatement,
    moshi: TapsellMoshi,
    storage: TapsellStorage,
) {
    val events = storage.createStoredList("billboard-ad-events", Event::class.java)
    val eventAdapter by lazy { moshi.moshi.adapter(Event::class.java) }
}

/**
 * The SDK's merged lambdas reach the [EventStore] under these names.
 */
internal typealias EventDistributor = EventStore
internal typealias EventRepository = EventStore
