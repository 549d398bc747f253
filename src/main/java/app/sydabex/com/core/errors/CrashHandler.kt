package app.sydabex.com.core.errors

import android.os.Process

/**
 * Captures uncaught exceptions, persists a report synchronously, then defers to the
 * previous handler so the process terminates normally — we observe, we don't alter.
 */
class CrashHandler(
    private val reporter: ErrorReporter,
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Guard the whole call — if the reporter ever throws, we must STILL hand off to
        // the prior handler instead of leaving the process alive in a corrupt state.
        runCatching { reporter.recordCrash(thread, throwable) }
        if (defaultHandler != null) {
            // Chaining to the previous handler keeps the platform's normal crash behaviour.
            defaultHandler.uncaughtException(thread, throwable)
        } else {
            // No prior handler: terminate exactly our process.
            Process.killProcess(Process.myPid())
        }
    }
}
