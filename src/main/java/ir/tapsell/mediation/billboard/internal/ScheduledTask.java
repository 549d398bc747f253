/*
 * Immutable record of an action, the time it should fire and the delay it was scheduled with,
 * compared by value over all three fields.
 */
package ir.tapsell.mediation.billboard.internal;



import ir.tapsell.mediation.core.utils.common.Time;

public final /* data */ class ScheduledTask {
    public final Runnable action;
    public final Time triggerTime;
    public final Time delay;

    /**
     * No field is checked for null, yet equals and hashCode dereference all three, so callers must
     * pass non-null values.
     */
    public ScheduledTask(Runnable action, Time triggerTime, Time delay) {
        this.action = action;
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
        if (!this.action.equals(scheduledTask.action)) return false;
        if (!this.triggerTime.equals(scheduledTask.triggerTime)) return false;
        if (!this.delay.equals(scheduledTask.delay)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the three hashes with factor 31 in field order, so equal tasks always hash alike.
        return (this.action.hashCode() * 31 + this.triggerTime.hashCode()) * 31 + this.delay.hashCode();
    }

    @Override
    public final String toString() {
        return "ScheduledTask(action=" + this.action + ", triggerTime=" + this.triggerTime + ", delay=" + this.delay + ")";
    }
}
