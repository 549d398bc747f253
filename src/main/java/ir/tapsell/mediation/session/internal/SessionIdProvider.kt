/*
 * Keeps the session id and its validity flag in memory only. The session number is read and
 * written through a counter stored under user_session_number.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.PersistentCounter
import ir.tapsell.mediation.core.internal.TapsellStorage

internal class SessionIdProvider(storage: TapsellStorage) {

    private val sessionNumberStore = PersistentCounter(
        storage,
        "user_session_number",
        -1
    )

    var sessionId = ""

    var sessionIdValid = true

    var sessionNumber: Int by sessionNumberStore
}
