/*
 * A scheduled thread pool that reports failed tasks through Tlog.wtf, tagged with the executor's
 * name. It can be closed by waiting until every queued task has finished.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.TapsellUnhandledException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit.DAYS
import java.util.concurrent.TimeUnit.MILLISECONDS

internal open class TapsellExecutor(val name: String, corePoolSize: Int) :
    ScheduledThreadPoolExecutor(corePoolSize), AutoCloseable {

    final override fun afterExecute(
        runnable: Runnable,
        t: Throwable?,
    ) {
        super.afterExecute(runnable, t)
        var throwable: Throwable? = t
        // Tasks run here are wrapped as futures, which store their exception instead of throwing
        // it, so t stays null. Calling get() on a finished future rethrows the error inside an
        // ExecutionException, whose cause is the real error. The isDone check keeps get() from
        // blocking.
        if (throwable == null && runnable is Future<*>) {
            try {
                if ((runnable as Future<*>).isDone) {
                    (runnable as Future<*>).get()
                }
            } catch (e: CancellationException) {
                throwable = e
            } catch (e: ExecutionException) {
                throwable = e.cause
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
        val threadName = name
        throwable?.let {
            Tlog.wtf(TapsellUnhandledException(it.message, it), "Thread" to threadName)
        }
    }

    open fun schedule(delay: Time, function: () -> Any?) {
        super.schedule(Runnable { function() }, delay.toMillis(), MILLISECONDS)
    }

    final override fun close() {
        if (this == ForkJoinPool.commonPool()) {
            return
        }

        if (isTerminated) {
            return
        }
        // shutdown stops new tasks but lets queued ones run, and the loop waits in one-day rounds
        // until the pool ends. The first interrupt escalates to shutdownNow and later ones are
        // ignored. The thread's interrupt flag is restored once the pool has terminated.
        shutdown()
        var isInterrupted = false
        var isTerminated = false
        while (!isTerminated) {
            try {
                isTerminated = awaitTermination(1, DAYS)
            } catch (_: InterruptedException) {
                if (!isInterrupted) {
                    shutdownNow()
                    isInterrupted = true
                }
            }
        }

        if (isInterrupted) {
            Thread.currentThread().interrupt()
        }
    }
}
