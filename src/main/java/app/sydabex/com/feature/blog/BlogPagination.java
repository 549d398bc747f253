/*
 * Paging metadata for a blog result page. The class stores its values as given and does not check
 * them: hasMore is kept on its own rather than derived from currentPage and totalPages. Equality
 * and hashing cover all five fields.
 */
package app.sydabex.com.feature.blog;

/** اطلاعات صفحه‌بندی. */
public final class BlogPagination {
    public final int currentPage;
    public final int perPage;
    public final int totalItems;
    public final int totalPages;
    public final boolean hasMore;

    public BlogPagination(int currentPage, int perPage, int totalItems, int totalPages, boolean hasMore) {
        this.currentPage = currentPage;
        this.perPage = perPage;
        this.totalItems = totalItems;
        this.totalPages = totalPages;
        this.hasMore = hasMore;
    }

    @Override
    public String toString() {
        return "BlogPagination(currentPage=" + this.currentPage
                + ", perPage=" + this.perPage
                + ", totalItems=" + this.totalItems
                + ", totalPages=" + this.totalPages
                + ", hasMore=" + this.hasMore + ')';
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in order, multiplying by 31 and wrapping on int overflow. For
        // page 1, 10 per page, 0 items, 0 pages and hasMore false the result is 1222668, since
        // Boolean.hashCode(false) is 1237.
        int result = this.currentPage;
        result = result * 31 + this.perPage;
        result = result * 31 + this.totalItems;
        result = result * 31 + this.totalPages;
        result = result * 31 + Boolean.hashCode(this.hasMore);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlogPagination)) {
            return false;
        }
        BlogPagination that = (BlogPagination) other;
        if (this.currentPage != that.currentPage) {
            return false;
        }
        if (this.perPage != that.perPage) {
            return false;
        }
        if (this.totalItems != that.totalItems) {
            return false;
        }
        if (this.totalPages != that.totalPages) {
            return false;
        }
        return this.hasMore == that.hasMore;
    }
}
