/*
 * Renders one blog content block, choosing the layout by the block's type. Paragraphs, headings,
 * quotes, list items and image captions go through HtmlText. HtmlText turns the HTML into styled
 * text with underlined links in the primary colour and passes the URL of a tapped link to
 * onLinkClick. Images load asynchronously through Coil's AsyncImage. Code blocks show plain
 * monospace text that scrolls sideways.
 */
package ir.tapsell.sdk

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.time.toPersianDigits
import app.sydabex.com.feature.blog.BlogContentBlock
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.appText
import coil.compose.AsyncImage

/**
 * App code (one block of a blog article) under the package its callers import it from. Links in
 * the block's HTML go to [onLinkClick] with their address.
 */
@Composable
fun NativeBlogBlock(block: BlogContentBlock, onLinkClick: (String) -> Unit) {
    // For headings, levels 1 and 2 (and anything lower) use titleLarge, and level 3 and up use
    // titleMedium; both are bold.
    when (block) {
        is BlogContentBlock.Paragraph -> HtmlText(block.html, onLinkClick, MaterialTheme.typography.bodyLarge.copy(color = appText))
        is BlogContentBlock.Heading -> HtmlText(
            block.html,
            onLinkClick,
            (if (block.level <= 2) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleMedium)
                .copy(color = appText, fontWeight = FontWeight.Bold),
        )
        is BlogContentBlock.Image -> Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // A blank alt becomes a null description. FillWidth scales the picture to the full
            // width while keeping its aspect ratio, and the clip rounds its corners.
            AsyncImage(
                model = block.url,
                contentDescription = block.alt.ifBlank { null },
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.FillWidth,
            )
            // The caption shares the block's link handling but is only composed when it has
            // visible text.
            if (block.captionHtml.isNotBlank()) {
                HtmlText(block.captionHtml, onLinkClick, MaterialTheme.typography.bodySmall.copy(color = appMuted))
            }
        }
        is BlogContentBlock.Quote -> Row(Modifier.height(IntrinsicSize.Min)) {
            Box(Modifier.width(3.dp).fillMaxHeight().background(appPrimary, RoundedCornerShape(2.dp)))
            Box(Modifier.padding(start = 12.dp)) {
                HtmlText(block.html, onLinkClick, MaterialTheme.typography.bodyLarge.copy(color = appMuted, fontStyle = FontStyle.Italic))
            }
        }
        is BlogContentBlock.ListBlock -> Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // Ordered lists number from one, so index 0 shows "1." in Persian digits. Unordered
            // lists show a bullet.
            block.itemsHtml.forEachIndexed { index, item ->
                Row {
                    Text(
                        text = if (block.ordered) "${index + 1}.".toPersianDigits() else "•",
                        modifier = Modifier.padding(end = 8.dp),
                        color = appPrimary,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    HtmlText(item, onLinkClick, MaterialTheme.typography.bodyLarge.copy(color = appText))
                }
            }
        }
        is BlogContentBlock.Code -> Surface(color = appSurfaceAlt, shape = RoundedCornerShape(12.dp)) {
            // Inside horizontalScroll the text gets unbounded width, so long code lines stay
            // unwrapped and scroll sideways. The padding is applied after the scroll, inside the
            // scrolled content.
            Text(
                text = block.text,
                modifier = Modifier.horizontalScroll(rememberScrollState()).padding(12.dp),
                color = appText,
                fontFamily = FontFamily.Monospace,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
private fun HtmlText(html: String, onLinkClick: (String) -> Unit, style: androidx.compose.ui.text.TextStyle) {
    val linkColor = appPrimary
    // The parsed text is rebuilt only when html, the link colour or the callback changes. A caller
    // passing a new lambda on every composition therefore causes a re-parse each time. Only Url
    // links reach onLinkClick; other link annotations do nothing on tap.
    val text = remember(html, linkColor, onLinkClick) {
        AnnotatedString.fromHtml(
            html,
            TextLinkStyles(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)),
            LinkInteractionListener { link -> (link as? LinkAnnotation.Url)?.let { onLinkClick(it.url) } },
        )
    }
    // The given style sets the base colour and size, while spans from the HTML, such as links,
    // keep their own styling.
    Text(text = text, style = style)
}
