/*
 * Immutable pair of an action and the time it still had left, with value equality over both
 * fields.
 */
package ir.tapsell.mediation.billboard.internal;



import ir.tapsell.mediation.core.utils.common.Time;

public final /* data */ class PausedTask {
    public final Runnable action;
    public final Time remainedTime;

    public PausedTask(Runnable action, Time remainedTime) {
        this.action = action;
        this.remainedTime = remainedTime;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PausedTask)) return false;
        PausedTask pausedTask = (PausedTask)object;
        // Action equality uses the Runnable's own equals, so two distinct lambdas never match.
        // Both fields must be non-null, because they are dereferenced here and in hashCode.
        if (!this.action.equals(pausedTask.action)) return false;
        if (!this.remainedTime.equals(pausedTask.remainedTime)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.remainedTime.hashCode() + this.action.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "PausedTask(action=" + this.action + ", remainedTime=" + this.remainedTime + ")";
    }
}
