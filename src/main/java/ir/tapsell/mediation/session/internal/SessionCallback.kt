/*
 * Runs the session module's reactions to lifecycle events, all through the shared SessionProvider.
 * That provider holds the session ids, the persisted activity flow and the relays that publish
 * session starts and activity names. A pause changes only the last flow entry, so an activity's
 * resume has to be recorded before its pause can add any duration.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.session.SessionActivity

/**
 * The session's reactions to the app's lifecycle, chosen by [classId]: 2 starts a session when the
 * app comes to the foreground, 4 has the session's end checked once the app stays in the
 * background, 5 and 1 record an activity's resume and pause in the session flow, and 0 and 3 log
 * errors.
 */
internal class SessionCallback(
    private val sessionProvider: SessionProvider,
    private val classId: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        with(sessionProvider) {
            when (classId) {
                2 -> {
                    // Coming back to the foreground cancels any pending end check, so a quick
                    // return keeps the current session.
                    taskScheduler.cancelTask(SessionEndDetectorTaskOptions.taskId())
                    // A new session starts only when there is no id yet or the old one was marked
                    // invalid. Its number grows by one, so for example 4 becomes 5.
                    if (sessionIdProvider.sessionId.isEmpty() || !sessionIdProvider.sessionIdValid) {
                        sessionIdProvider.sessionNumber = sessionIdProvider.sessionNumber + 1
                        sessionIdProvider.sessionId = IdGenerator.generateId()
                        sessionIdProvider.sessionIdValid = true
                        Tlog.trace(
                            "Session", "New user session started",
                            "Id" to sessionIdProvider.sessionId,
                            "Num" to sessionIdProvider.sessionNumber
                        )
                        sessionStartRelay.accept(SessionStart(sessionIdProvider.sessionId, sessionIdProvider.sessionNumber))
                    }
                }

                // The end check runs after sessionEndThreshold, which is 30 seconds when unset,
                // unless a foreground event cancels it first.
                4 -> taskScheduler.scheduleTask(
                    SessionEndDetectorTaskOptions,
                    initialDelay = config.getTime("sessionEndThreshold", seconds(30L))
                )

                5 -> {
                    val name = (value as Pair<*, *>).first as String
                    val last = sessionFlow.lastOrNull()
                    // Resuming the same activity again reuses its entry and restarts its clock.
                    // Any other activity gets a new entry with zero duration.
                    if (last != null && last.name == name) {
                        last.startTime = now()
                        sessionFlow.save()
                    } else {
                        val time = now()
                        sessionFlow.add(SessionActivity(name, time, time, 0L))
                    }
                    activityFlowRelay.accept(name)
                }

                1 -> {
                    val name = (value as Pair<*, *>).first as String
                    val last = sessionFlow.lastOrNull()
                    if (last != null && last.name == name) {
                        // Adds the time since the last resume. For example, a resume at 10 s and a
                        // pause at 25 s add 15000 ms. A pause for any other activity is ignored.
                        last.duration += (now() - last.startTime).toMillis()
                        sessionFlow.save()
                    }
                }

                else -> Tlog.error("Session", value as Throwable)
            }
        }
    }
}
