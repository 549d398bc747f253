/*
 * Drives BlogViewModel against the music API stub. The first list comes newest first with its
 * categories. A tag applied through handleArchiveTag then narrows it, and applyFilters with
 * category "news" and Popular order narrows and reorders it.
 */
package app.sydabex.com.feature.blog

import android.app.Application
import app.sydabex.com.feature.MusicApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlogViewModelTest {
    @Test
    fun theListLoadsNewestFirstAndFilters() = MusicApiStub().use { stub ->
        val blog = BlogViewModel(BlogRepository(stub.api))
        // Both the posts and the categories must have arrived before the assertions run.
        MusicApiStub.awaitMain { !blog.state.value.isLoading && blog.state.value.categories.isNotEmpty() }
        assertNull(blog.state.value.error)
        assertEquals(listOf(7004L, 7001L, 7003L, 7002L), blog.state.value.posts.map { it.id })
        assertEquals("reviews", blog.state.value.categories[1].slug)

        // A tag from an opened post, then a category and an order from the filter sheet.
        handleArchiveTag("new-album", blog) {}
        // Applying a tag may set either isLoading or isRefreshing, so the wait covers both.
        MusicApiStub.awaitMain { !blog.state.value.isLoading && !blog.state.value.isRefreshing }
        assertEquals(listOf(7004L, 7002L), blog.state.value.posts.map { it.id })

        blog.applyFilters(BlogFilters(category = "news", orderBy = BlogOrder.Popular))
        MusicApiStub.awaitMain { !blog.state.value.isRefreshing }
        // Popular order puts 7001 before 7004, the reverse of their newest-first order.
        assertEquals(listOf(7001L, 7004L), blog.state.value.posts.map { it.id })
        // Every post left belongs to the "news" category only.
        assertEquals(listOf("news"), blog.state.value.posts.flatMap { it.categories }.map { it.slug }.distinct())
    }
}
