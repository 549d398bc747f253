/*
 * A single blog post together with its list of related posts. Equality and hashing compare the
 * post and the related list.
 */
package app.sydabex.com.feature.blog;

import java.util.ArrayList;

/** جزئیات یک پست به‌اضافه پست‌های مرتبط. */
public final class BlogPostDetail {
    public final BlogPost post;
    public final ArrayList<BlogPost> related;

    public BlogPostDetail(BlogPost post, ArrayList<BlogPost> related) {
        this.post = post;
        this.related = related;
    }

    @Override
    public String toString() {
        return "BlogPostDetail(post=" + this.post + ", related=" + this.related + ")";
    }

    @Override
    public int hashCode() {
        int result = this.post.hashCode();
        result = result * 31 + this.related.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlogPostDetail)) {
            return false;
        }
        BlogPostDetail that = (BlogPostDetail) other;
        // Related posts are compared in order, so the same posts listed in a different order make
        // two details unequal.
        return this.post.equals(that.post) && this.related.equals(that.related);
    }
}
