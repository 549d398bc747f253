/*
 * Ends the user session when this background task runs while the app is not in the foreground. It
 * logs the session, then passes a SessionStop to sessionEndRelay with the session id, session
 * number, the names in the session flow and the sum of their durations. It then clears the flow
 * and marks the session id invalid. The session component is looked up on every run, and perform
 * returns Success whenever it gets past that lookup, even when the app is in the foreground and
 * nothing changes.
 */
package ir.tapsell.mediation.session.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.session.internal.SessionComponent
import ir.tapsell.mediation.session.internal.SessionProvider
import ir.tapsell.mediation.session.internal.SessionStop

internal class SessionEndDetectorTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("sessionEndDetector", context, workerParameters) {

    /**
     * Assigned only inside perform, so reading it before perform has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionProvider: SessionProvider

    @Throws(Exception::class)
    override suspend fun perform(): TaskResult {


        // Fails the run with TapsellException when no SessionComponent has been registered with
        // TapsellInternals.
        val sessionComponent = (
                TapsellInternals.getComponent(
                    SessionComponent::class.java
                )
                    ?: throw TapsellException("Error trying to retrieve Session component instance in Session-end detector task")
                )

        sessionProvider = sessionComponent.sessionProvider.get()
        val appState = sessionComponent.appStateProvider.get()
        // While the app is in the foreground the session is left open and untouched.
        if (!appState.foreground) {
            val session = sessionProvider.sessionIdProvider
            val sessionFlow = sessionProvider.sessionFlow
            Tlog.trace(
                "Session", "User session ended",
                "Id" to session.sessionId,
                "Num" to session.sessionNumber,
                "Flow" to sessionFlow.map { it.name }
            )
            // The SessionStop is built before the flow is cleared below, because it reads the
            // flow's names and durations; flow durations of 3 and 5 give a total of 8.
            sessionProvider.sessionEndRelay.accept(
                SessionStop(
                    session.sessionId,
                    session.sessionNumber,
                    sessionFlow.map { it.name },
                    sessionFlow.sumOf { it.duration }
                )
            )
            sessionFlow.clear()
            // The session id is marked invalid only after the stop event has been sent.
            session.sessionIdValid = false
        }

        return TaskResult.Success
    }
}
