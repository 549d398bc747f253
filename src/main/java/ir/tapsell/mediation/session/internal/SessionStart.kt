/*
 * Immutable record of a session's id and its number at start.
 */
package ir.tapsell.mediation.session.internal

internal data class SessionStart(val sessionId: String, val sessionNum: Int)
