package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay

/**
 * The relay kept under [key], made and kept on first use.
 */
fun <T> fetchOrCreate(key: String, relays: MutableMap<String, BehaviorRelay<T>>): BehaviorRelay<T> =
    relays.getOrPut(key) { BehaviorRelay() }
