package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.session.SessionActivity

/**
 * activityFlow holds the session's SessionActivity entries; duration is a Long.
 */
internal data class SessionStop(
    val sessionId: String,
    val sessionNum: Int,
    val activityFlow: ArrayList<SessionActivity>,
    val duration: Long
)
