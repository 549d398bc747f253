/*
 * Value object holding a playback position and a duration, both treated as milliseconds, with a
 * whole-percentage progress and a readable dump.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.TimeKt;

public final /* data */ class Position {
    public final long position;
    public final long duration;

    public Position(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Position)) return false;
        Position position2 = (Position)object;
        if (this.position != position2.position) return false;
        if (this.duration != position2.duration) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.position) * 31 + Long.hashCode(this.duration);
    }

    /**
     * A whole percentage, 0 when duration is not positive: position 2500 of 10000 gives 25.
     */
    public final int getProgress() {
        // Integer division truncates, so 3333 of 10000 gives 33. A position past the duration
        // gives more than 100, such as 12000 of 10000 giving 120.
        return duration > 0L ? (int)(this.position * 100L / duration) : 0;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Position(position=");
        stringBuilder.append(this.position);
        stringBuilder.append(", duration=");
        stringBuilder.append(this.duration);
        stringBuilder.append(", progress=");
        long duration = this.duration;
        stringBuilder.append(getProgress());
        stringBuilder.append(", remainingTime=");
        // Remaining time is whole seconds, truncated: position 2500 of 10000 leaves 7500 ms, shown
        // as 7 seconds. A position at or past the duration shows 0.
        stringBuilder.append(this.duration > this.position ? TimeKt.seconds((this.duration - this.position) / 1000) : TimeKt.seconds(0L));
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
