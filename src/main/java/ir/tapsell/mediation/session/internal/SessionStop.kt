package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.session.SessionActivity

/**
 * activityFlow holds the names of the session's activities; duration is a Long.
 */
internal data class SessionStop(
    val sessionId: String,
    val sessionNum: Int,
    val activityFlow: List<String>,
    val duration: Long
)
