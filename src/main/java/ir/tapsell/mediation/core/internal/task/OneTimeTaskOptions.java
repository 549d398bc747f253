package ir.tapsell.mediation.core.internal.task;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;

import ir.tapsell.mediation.core.utils.common.Time;

import kotlin.ExceptionsKt;

public abstract class OneTimeTaskOptions extends ExceptionsKt {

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

    /**
     * One-time work enqueued under an existing name is appended by default, so it runs after
     * pending work of that name and does not replace it.
     */
    public ExistingWorkPolicy existingWorkPolicyDefault() {
        return ExistingWorkPolicy.APPEND;
    }

}
