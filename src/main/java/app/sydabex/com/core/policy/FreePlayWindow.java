package app.sydabex.com.core.policy;

/**
 * وضعیت پنجرهٔ پخش رایگان برای یک کاربر.
 *
 * [startedAtMs] زمان شروع پنجره (millis epoch). صفر یعنی پنجره‌ای شروع نشده.
 * [playCount] تعداد تریک‌های شروع‌شده در همین پنجره.
 *
 * پس از گذشت ۲۴ ساعت پنجرهٔ فعلی منقضی و شمارنده ریست می‌شود.
 */
public final class FreePlayWindow {
    public final long startedAtMs;
    public final int playCount;

    public FreePlayWindow() {
        this(0L, 0);
    }

    public FreePlayWindow(long startedAtMs, int playCount) {
        this.startedAtMs = startedAtMs;
        this.playCount = playCount;
    }

    /**
     * پنجرهٔ مؤثر در لحظهٔ [nowMs]. اگر پنجرهٔ ذخیره‌شده منقضی شده باشد یا
     * تا به حال شروع نشده باشد، یک پنجرهٔ خالی (شمارنده صفر) برگردانده می‌شود.
     */
    public final FreePlayWindow activeAt(long nowMs) {
        // طول پنجره: ۲۴ ساعت
        if (startedAtMs <= 0L || nowMs < startedAtMs || (nowMs - startedAtMs) >= 86400000L) {
            // The stored window is discarded when it never started (start <= 0), when the clock is
            // before the start, or when 86,400,000 ms (24 h) or more have passed. Exactly 24 h
            // counts as expired.
            return new FreePlayWindow(0L, 0);
        }
        // A negative stored count is clamped to 0, so the count never goes below zero.
        int safeCount = Math.max(0, playCount);
        return new FreePlayWindow(startedAtMs, safeCount);
    }

    public final FreePlayClaim claim(int maxPlays, long nowMs) {
        FreePlayWindow active = this.activeAt(nowMs);
        // A negative limit becomes 0, so every claim is refused.
        int safeMax = Math.max(0, maxPlays);
        // A refused claim neither starts a window nor advances the count.
        if (active.playCount >= safeMax) {
            return new FreePlayClaim(false, active, 0);
        }

        // An active window keeps its first start time, so the 24 h does not slide with each play.
        // Only an empty window starts at nowMs. If nowMs <= 0, activeAt later treats that window
        // as never started.
        Long startedAt = active.startedAtMs > 0L ? active.startedAtMs : null;
        long windowStart = startedAt != null ? startedAt : nowMs;
        FreePlayWindow next = new FreePlayWindow(windowStart, active.playCount + 1);
        // For example, with maxPlays 3 and a count of 1, the new count is 2 and remaining is 1.
        int remaining = Math.max(0, safeMax - next.playCount);
        return new FreePlayClaim(true, next, remaining);
    }

    @Override
    public final String toString() {
        return "FreePlayWindow(startedAtMs=" + this.startedAtMs + ", playCount=" + this.playCount + ")";
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.startedAtMs);
        result = result * 31 + Integer.hashCode(this.playCount);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FreePlayWindow)) {
            return false;
        }
        FreePlayWindow that = (FreePlayWindow) other;
        if (this.startedAtMs != that.startedAtMs) {
            return false;
        }
        return this.playCount == that.playCount;
    }
}
