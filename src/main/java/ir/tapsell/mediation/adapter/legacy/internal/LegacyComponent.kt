package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * The legacy network's adapter component.
 */
interface LegacyComponent : AdapterComponent

/**
 * Built by the legacy initializer once the core and session components it needs are stored in
 * [LegacyComponents].
 */
class LegacyComponentImpl : LegacyComponent
