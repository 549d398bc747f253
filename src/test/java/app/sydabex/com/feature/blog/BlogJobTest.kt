package app.sydabex.com.feature.blog

import app.sydabex.com.AppJobTest
import org.junit.Test

class BlogJobTest : AppJobTest() {
    /** The blog tab lists the posts; a post opens its article, and a related post opens in its turn. */
    @Test
    fun theBlogTabOpensAnArticleAndItsRelatedPost() {
        launch()
        tap("وبلاگ")
        scrollTo("کنسرت پاییزی گروه باران")
        tap("کنسرت پاییزی گروه باران")
        waitFor("گروه باران در پاییز امسال کنسرت می‌دهد.")
        // The newest post of the same category is its related post.
        scrollTo("آهنگ‌های تازه‌ی آبان")
        tap("آهنگ‌های تازه‌ی آبان")
        waitFor("فهرست آهنگ‌های تازه‌ی این ماه.")
    }
}
