/*
 * Lays out one blog article as a vertical column with 16 dp gaps. The category line appears only
 * when the post has categories, and the chip row only when it has tags. Each parsed content
 * element gets one native block, which receives onLinkClick for its links, and each tag chip calls
 * onOpenTag.
 */
package ir.tapsell.sdk

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.sydabex.com.feature.blog.BlogTagOpenAction
import app.sydabex.com.feature.blog.BlogPost
import app.sydabex.com.feature.blog.BlogScreenLambda2
import app.sydabex.com.feature.blog.BlogTerm
import app.sydabex.com.feature.blog.parseBlogContent
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.appText

/**
 * App code (the text of a blog article) under the package its callers import it from: categories,
 * title, meta line, the content blocks and the tags. [onTitlePositioned] gets the bottom edge of
 * the title in root coordinates, so the screen can tell when it has scrolled under its header.
 */
@Composable
fun ArticleBody(
    post: BlogPost,
    onOpenTag: (BlogTerm) -> Unit,
    onLinkClick: (String) -> Unit,
    onTitlePositioned: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Parsing runs again only when the HTML changes, not on every recomposition.
    val blocks = remember(post.contentHtml) { parseBlogContent(post.contentHtml) }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        if (post.categories.isNotEmpty()) {
            // Category names are joined with a bullet, so News and Tech become News • Tech.
            Text(
                text = post.categories.joinToString(separator = " • ") { it.name },
                style = MaterialTheme.typography.labelLarge,
                color = appPrimary,
            )
        }
        // onGloballyPositioned fires again whenever the title's position on screen changes, for
        // example while scrolling, so the screen keeps getting its current bottom edge.
        Text(
            text = post.title,
            modifier = Modifier.onGloballyPositioned { BlogScreenLambda2(0, onTitlePositioned as (Any?) -> Unit).invoke(it) },
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = appText,
        )
        BlogMeta(post)
        blocks.forEach { block -> NativeBlogBlock(block, onLinkClick) }
        if (post.tags.isNotEmpty()) {
            // LazyRow composes only the chips that are on screen, and a long tag list scrolls
            // sideways.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip's action is remembered per callback and term, so it is rebuilt only
                // when one of them changes.
                items(post.tags.size) { index ->
                    val term = post.tags[index]
                    // A tag opens the blog list filtered by it.
                    val open = remember(onOpenTag, term) { BlogTagOpenAction(onOpenTag as (Any?) -> Any?, term, 0) }
                    AssistChip(
                        onClick = { open() },
                        label = { Text(text = term.name, style = MaterialTheme.typography.bodySmall) },
                        border = BorderStroke(1.dp, appBorder),
                        shape = RoundedCornerShape(12.dp),
                        colors = AssistChipDefaults.assistChipColors(containerColor = appSurfaceAlt, labelColor = appPrimary),
                    )
                }
            }
        }
    }
}
