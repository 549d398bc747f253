/*
 * Holds the outcome of one attempt to count a free play: whether it was allowed, the window that
 * results, and how many plays are left. FreePlayWindow.claim builds it; on a refusal it carries
 * the active window unchanged and zero remaining.
 */
package app.sydabex.com.core.policy;

/** نتیجهٔ یک ثبت/بررسی شمارش پخش. */
public final class FreePlayClaim {
    public final boolean allowed;
    public final FreePlayWindow window;
    /**
     * Plays still allowed after this claim, never below zero; with a limit of 3 and two plays
     * already counted, the claim raises the count to 3 and leaves 0.
     */
    public final int remaining;

    public FreePlayClaim(boolean allowed, FreePlayWindow window, int remaining) {
        this.allowed = allowed;
        this.window = window;
        this.remaining = remaining;
    }

    @Override
    public final String toString() {
        return "FreePlayClaim(allowed=" + this.allowed + ", window=" + this.window
                + ", remaining=" + this.remaining + ")";
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.allowed);
        result = result * 31 + this.window.hashCode();
        result = result * 31 + Integer.hashCode(this.remaining);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FreePlayClaim)) {
            return false;
        }
        FreePlayClaim that = (FreePlayClaim) other;
        return this.allowed == that.allowed
                && this.window.equals(that.window)
                && this.remaining == that.remaining;
    }
}
