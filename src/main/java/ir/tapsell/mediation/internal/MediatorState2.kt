package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo

import java.util.LinkedHashMap

internal class MediatorState(val requestStateHolder: RequestTracker) {

    /**
     * Keeps first-insertion order; overwriting an existing zone keeps its position.
     */
    val states = LinkedHashMap<String, AdFillInfo>()
}
