package ir.tapsell.mediation.billboard.internal;

import androidx.work.OperationKt$$ExternalSyntheticLambda1;

import ir.tapsell.mediation.core.utils.common.Time;

/**
 * Holds a task with its trigger time and delay. All three take part in equality and must be
 * non-null.
 */
public final /* data */ class ScheduledTask {
    public final OperationKt$$ExternalSyntheticLambda1 todo;
    public final Time triggerTime;
    public final Time delay;

    public ScheduledTask(OperationKt$$ExternalSyntheticLambda1 todo, Time triggerTime, Time delay) {
        this.todo = todo;
        this.triggerTime = triggerTime;
        this.delay = delay;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ScheduledTask)) return false;
        ScheduledTask scheduledTask = (ScheduledTask)object;
        if (!this.todo.equals(scheduledTask.todo)) return false;
        if (!this.triggerTime.equals(scheduledTask.triggerTime)) return false;
        if (!this.delay.equals(scheduledTask.delay)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same three fields as equals, in declaration order, with the usual 31
        // multiplier.
        return (this.todo.hashCode() * 31 + this.triggerTime.hashCode()) * 31 + this.delay.hashCode();
    }

    @Override
    public final String toString() {
        return "ScheduledTask(todo=" + this.todo + ", triggerTime=" + this.triggerTime + ", delay=" + this.delay + ")";
    }
}
