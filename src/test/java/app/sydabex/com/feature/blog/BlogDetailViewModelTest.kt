/*
 * Loads BlogDetailViewModel from the music API stub for post 7001, checking its tags, its related
 * posts and the blocks parsed from its HTML. It then loads post 9999, which the stub does not
 * have, and expects no detail and an error.
 */
package app.sydabex.com.feature.blog

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.sydabex.com.feature.MusicApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlogDetailViewModelTest {
    private fun articleOn(stub: MusicApiStub, postId: Long): BlogDetailViewModel {
        // The post id is stored as an Int under "postId", even though the helper takes a Long. The
        // helper returns only after loading ends.
        val article = BlogDetailViewModel(SavedStateHandle(mapOf("postId" to postId.toInt())), BlogRepository(stub.api))
        MusicApiStub.awaitMain { !article.state.value.isLoading }
        return article
    }

    @Test
    fun anArticleOpensWithItsBlocksAndRelatedPosts() = MusicApiStub().use { stub ->
        val detail = articleOn(stub, 7001).state.value.detail
        assertNotNull(detail)
        assertEquals(listOf("concert"), detail!!.post.tags.map { it.slug })
        assertEquals(listOf(7004L), detail.related.map { it.id })
        // parseBlogContent turns the post's HTML into three blocks, the second of which is a
        // level-2 heading.
        val blocks = parseBlogContent(detail.post.contentHtml)
        assertEquals(BlogContentBlock.Heading(2, "زمان و مکان"), blocks[1])
        assertEquals(3, blocks.size)

        // The same stub serves an id it does not hold.
        val missing = articleOn(stub, 9999).state.value
        assertNull(missing.detail)
        assertNotNull(missing.error)
    }
}
