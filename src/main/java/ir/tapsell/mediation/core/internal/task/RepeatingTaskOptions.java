package ir.tapsell.mediation.core.internal.task;

import androidx.work.ExistingPeriodicWorkPolicy;

import ir.tapsell.mediation.core.utils.common.Time;

/**
 * Options of a task that WorkManager runs again and again.
 */
public abstract class RepeatingTaskOptions extends TaskOptions {

    /**
     * The Time duration by which job will run again
     * with respect of its chance to run in flexibilityTime.
     *
     * @return the repeat interval
     */
    public abstract Time repeatInterval();

    /**
     * Flexibility interval is the amount of time from the end of job interval during which the job
     * is allowed to run.
     *
     * @return the flexibility interval
     */
    public abstract Time flexibilityTime();

    /**
     * Behavior of periodic workers enqueued with the same name.
     *
     * @return the existing work policy
     */
    public abstract ExistingPeriodicWorkPolicy existingWorkPolicy();
}
