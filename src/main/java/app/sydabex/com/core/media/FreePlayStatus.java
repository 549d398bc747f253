/*
 * Immutable snapshot of a free-play allowance: its limit, plays used, plays remaining and when the
 * counting window started, compared by value.
 */
package app.sydabex.com.core.media;

public final class FreePlayStatus {
    public final int limit;
    public final int remaining;
    public final int used;
    public final long windowStartedAtMs;

    /**
     * Arguments arrive as limit, used, remaining, which is not the field declaration order;
     * remaining is stored as given and never checked against limit minus used.
     */
    public FreePlayStatus(int limit, int used, int remaining, long windowStartedAtMs) {
        this.limit = limit;
        this.used = used;
        this.remaining = remaining;
        this.windowStartedAtMs = windowStartedAtMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FreePlayStatus)) return false;
        FreePlayStatus status = (FreePlayStatus) other;
        return this.limit == status.limit &&
                this.used == status.used &&
                this.remaining == status.remaining &&
                this.windowStartedAtMs == status.windowStartedAtMs;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with multiplier 31, so statuses that are equal
        // always share a hash.
        int result = Integer.hashCode(limit);
        result = 31 * result + used;
        result = 31 * result + remaining;
        result = 31 * result + Long.hashCode(windowStartedAtMs);
        return result;
    }

    @Override
    public final String toString() {
        return "FreePlayStatus(limit=" + limit + ", used=" + used + ", remaining=" + remaining + ", windowStartedAtMs=" + windowStartedAtMs + ")";
    }
}
