/*
 * Carries three inputs for deciding whether to fetch the next blog page early: the last visible
 * item index, how many posts are loaded, and whether more can be loaded. The class holds the
 * values without checking or combining them. Equality and hashing cover all three fields.
 */
package app.sydabex.com.feature.blog;

/**
 * داده‌های لازم برای تصمیم prefetch صفحهٔ بعد فهرست بلاگ.
 */
public final class BlogPrefetchTrigger {
    public final int lastVisibleIndex;
    public final int loadedPosts;
    public final boolean canLoadMore;

    public BlogPrefetchTrigger(int lastVisibleIndex, int loadedPosts, boolean canLoadMore) {
        this.lastVisibleIndex = lastVisibleIndex;
        this.loadedPosts = loadedPosts;
        this.canLoadMore = canLoadMore;
    }

    @Override
    public String toString() {
        return "BlogPrefetchTrigger(lastVisibleIndex=" + this.lastVisibleIndex
                + ", loadedPosts=" + this.loadedPosts
                + ", canLoadMore=" + this.canLoadMore + ')';
    }

    @Override
    public int hashCode() {
        // The hash combines the fields with 31 as the multiplier. For index 8, 10 loaded and
        // canLoadMore true it gives (8*31+10)*31+1231 = 9229.
        int result = this.lastVisibleIndex;
        result = result * 31 + this.loadedPosts;
        result = result * 31 + Boolean.hashCode(this.canLoadMore);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlogPrefetchTrigger)) {
            return false;
        }
        BlogPrefetchTrigger that = (BlogPrefetchTrigger) other;
        if (this.lastVisibleIndex != that.lastVisibleIndex) {
            return false;
        }
        if (this.loadedPosts != that.loadedPosts) {
            return false;
        }
        return this.canLoadMore == that.canLoadMore;
    }
}
