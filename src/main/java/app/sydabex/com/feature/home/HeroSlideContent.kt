/*
 * Draws one hero slide: a rounded box of fixed ratio that holds the artwork, a dark gradient at
 * the bottom, and a title and subtitle caption. The isCurrent and kenBurnsScale values from
 * HeroPageContent drive the artwork zoom, while pageOffset fades the caption so that neighbouring
 * slides show their artwork with little or no text.
 */
package app.sydabex.com.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

class HeroSlideContent(
    private val item: app.sydabex.com.core.model.ContentSummary,
    private val isCurrent: kotlin.Boolean,
    private val kenBurnsScale: androidx.compose.runtime.State<kotlin.Float>,
    private val pageOffset: kotlin.Float,
): kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, kotlin.Int, kotlin.Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Falls back to imageUrl when coverUrl is empty or only whitespace.
        val coverUrl = item.coverUrl.takeIf { it.isNotBlank() } ?: item.imageUrl
        // A 2.15:1 box clipped to 18 dp corners, the same shape as the Surface in HeroPageContent,
        // so the zoomed artwork never spills past the rounded edge.
        androidx.compose.foundation.layout.Box(
            Modifier.fillMaxWidth()
            .aspectRatio(2.15f)
            .clip(androidx.compose.foundation.shape.RoundedCornerShape(18.dp)),
        ) {
            app.sydabex.com.feature.home.Artwork(
                imageUrl = coverUrl,
                modifier = Modifier.fillMaxSize()
                .graphicsLayer {
                    // Ken Burns zoom only runs on the page in focus
                    val scale = if (isCurrent) kenBurnsScale.value else 1f
                    // Reading the state inside the graphicsLayer block keeps the zoom updates in
                    // the layer phase rather than recomposing the slide.
                    scaleX = scale
                    scaleY = scale
                },
                cornerRadius = 18,
            )
            // The gradient covers the bottom 60% and darkens to 85% black, so the white caption
            // stays readable over any artwork.
            androidx.compose.foundation.layout.Box(
                Modifier.fillMaxWidth()
                .fillMaxHeight(fraction = 0.6f)
                .align(alignment = androidx.compose.ui.Alignment.BottomCenter)
                .background(
                    androidx.compose.ui.graphics.Brush.verticalGradient(
                        listOf(androidx.compose.ui.graphics.Color.Transparent, androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.85f)),
                    ),
                ),
            )
            androidx.compose.foundation.layout.Column(
                Modifier.align(alignment = androidx.compose.ui.Alignment.BottomStart)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp)
                .graphicsLayer {
                    // Fade the caption out as the slide moves away
                    alpha = 1f - pageOffset.coerceIn(0f, 1f)
                },
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(4.dp),
                horizontalAlignment = androidx.compose.ui.Alignment.Start,
            ) {
                // The title and the subtitle are each cut to one line with an ellipsis.
                androidx.compose.material3.Text(
                    text = item.title,
                    color = androidx.compose.ui.graphics.Color.White,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                    overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = androidx.compose.material3.MaterialTheme.typography.titleLarge,
                )
                // A blank subtitle is replaced by the text that tx returns for the given key and
                // default.
                androidx.compose.material3.Text(
                    text = item.subtitle.ifBlank { app.sydabex.com.core.text.tx("home.00699d", "خواننده نامشخص") },
                    color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.82f),
                    overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = androidx.compose.material3.MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
