package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.Time

/**
 * Pairs a playback position with the callback scheduled for it.
 */
internal data class PositionTrigger(
    val position: Time,
    val callback: () -> Any?
)
