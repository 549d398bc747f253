/*
 * One-time task options whose default policy appends new work to existing unique work.
 */
package ir.tapsell.mediation.core.internal.task;

import androidx.work.ExistingWorkPolicy;

public abstract class OneTimeTaskOptions extends TaskOptions {

    public ExistingWorkPolicy existingWorkPolicy() {
        return ExistingWorkPolicy.APPEND;
    }

}
