package ir.tapsell.mediation.billboard.internal;

import androidx.work.OperationKt$$ExternalSyntheticLambda1;

import ir.tapsell.mediation.core.utils.common.Time;

/**
 * Holds a task together with the time it still had left.
 */
public final /* data */ class PausedTask {
    public final OperationKt$$ExternalSyntheticLambda1 todo;
    public final Time remainedTime;

    public PausedTask(OperationKt$$ExternalSyntheticLambda1 todo, Time remainedTime) {
        this.todo = todo;
        this.remainedTime = remainedTime;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PausedTask)) return false;
        PausedTask pausedTask = (PausedTask)object;
        // Both fields are dereferenced, so null fields throw NullPointerException. The task is
        // compared through its own equals.
        if (!this.todo.equals(pausedTask.todo)) return false;
        if (!this.remainedTime.equals(pausedTask.remainedTime)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, which keeps equal objects hashing alike.
        return this.remainedTime.hashCode() + this.todo.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "PausedTask(todo=" + this.todo + ", remainedTime=" + this.remainedTime + ")";
    }
}
