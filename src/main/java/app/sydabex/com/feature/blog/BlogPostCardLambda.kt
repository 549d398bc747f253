/*
 * Draws a blog post as one of two Compose card layouts, chosen by classId each time the object is
 * invoked as a composable. A classId of 0 gives the full card and any other value gives the
 * compact one. Both layouts read only the held post and leave out the image when its URL is blank.
 */
package app.sydabex.com.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appMuted
import ir.tapsell.sdk.BlogMeta
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appText
import coil.compose.AsyncImage

class BlogPostCardLambda(
    private val post: BlogPost,
    private val classId: Int,
) {
    // 0: full card with meta, otherwise: compact card with image and title
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                    Column(modifier = Modifier) {
                        if (post.imageUrl.isNotBlank()) {
                            // The content description falls back to the title when the alt text is
                            // blank. The 16:9 ratio makes a 360dp-wide image 202.5dp tall, cropped
                            // to fill that box.
                            AsyncImage(model = post.imageUrl, contentDescription =
                                post.imageAlt.ifBlank { post.title }, modifier = Modifier.fillMaxWidth().aspectRatio(1.7777778f),
                                contentScale = ContentScale.Crop)
                        }
                        Column(modifier = Modifier.padding(all = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp)) {
                            if (post.categories.isNotEmpty()) {
                                // Category names are joined with a bullet, so two categories named
                                // News and Tips become "News • Tips", cut to one line with an
                                // ellipsis.
                                Text(text = post.categories.joinToString(separator = " • ") { it.name },
                                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                                    style = MaterialTheme.typography.labelLarge, color = appPrimary)
                            }
                            Text(text = post.title, style = MaterialTheme.typography.titleLarge,
                                fontWeight = FontWeight.Bold, color = appText)
                            // A blank excerpt leaves out the row entirely, so spacedBy adds no
                            // extra 10dp gap for it.
                            if (post.excerpt.isNotBlank()) {
                                Text(text = post.excerpt, maxLines = 3,
                                    overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium,
                                    color = appMuted)
                            }
                            // BlogMeta gets the whole post and sits last in the padded column.
                            BlogMeta(post = post)
                        }
                    }
            }
            else -> {
                    Column {
                        if (post.imageUrl.isNotBlank()) {
                            // A null description marks the image as decorative because the title
                            // text follows. The fixed 126dp height gives every compact image the
                            // same height whatever the source image's shape.
                            AsyncImage(model = post.imageUrl, contentDescription = null, modifier =
                                Modifier.fillMaxWidth().height(126.dp), contentScale = ContentScale.Crop)
                        }
                        // The title is capped at two lines, and its padding is set on the text's
                        // own modifier because this layout has no padded inner column.
                        Text(text = post.title, style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.SemiBold, color = appText, maxLines = 2,
                            overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(14.dp))
                    }
            }
        }
    }
}
