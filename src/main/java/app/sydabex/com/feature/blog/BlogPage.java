/*
 * One page of blog results: the posts list together with the pagination data that came with it.
 * Equality and hashing cover both fields.
 */
package app.sydabex.com.feature.blog;

import java.util.ArrayList;

/** یک صفحه نتیجه بلاگ. */
public final class BlogPage {
    public final ArrayList<BlogPost> posts;
    public final BlogPagination pagination;

    public BlogPage(ArrayList<BlogPost> posts, BlogPagination pagination) {
        this.posts = posts;
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        return "BlogPage(posts=" + this.posts + ", pagination=" + this.pagination + ")";
    }

    @Override
    public int hashCode() {
        int result = this.posts.hashCode();
        result = result * 31 + this.pagination.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlogPage)) {
            return false;
        }
        BlogPage that = (BlogPage) other;
        // ArrayList.equals compares the posts element by element, so two pages match only when
        // they hold equal posts in the same order and their pagination is equal.
        return this.posts.equals(that.posts) && this.pagination.equals(that.pagination);
    }
}
