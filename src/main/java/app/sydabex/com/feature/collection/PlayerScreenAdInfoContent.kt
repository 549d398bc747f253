/*
 * Draws one of two ad-area visuals, chosen by which public constructor built the instance: a thin
 * rounded progress bar filled in the palette's primary text colour, or a shimmering skeleton of a
 * square block above a short text bar. The private constructor stores a mode number and Content
 * branches on it. The float field means a fill fraction in the first mode and a row height in the
 * second.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.sydabex.com.ui.components.SkeletonBlock
import app.sydabex.com.ui.components.SkeletonShimmer
import app.sydabex.com.ui.theme.ArtworkPalette

class PlayerScreenAdInfoContent private constructor(
    private val classId: Int,
    private val progressFraction: Float,
    private val palette: ArtworkPalette?,
    private val shimmer: SkeletonShimmer?
) {
    /**
     * Mode 0 is the progress bar; the shimmer is left null, so only the bar branch may read
     * palette.
     */
    constructor(progressFraction: Float, palette: ArtworkPalette) : this(0, progressFraction, palette, null)
    /**
     * Mode 1 is the skeleton; palette is left null, and both skeleton blocks need the shimmer.
     */
    constructor(shimmer: SkeletonShimmer, progressFraction: Float) : this(1, progressFraction, null, shimmer)

    @Composable
    fun Content() {
        // Any mode other than 0 falls to the skeleton branch, whose !! on shimmer holds only
        // because mode 1 is always paired with a shimmer.
        when (classId) {
            0 -> Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.16f))
            ) {
                // The fill width is clamped, so 1.3 draws a full bar, -0.2 draws none, and 0.4
                // fills 40% of the 5 dp track.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progressFraction.coerceIn(0f, 1f))
                        .height(5.dp)
                        .clip(CircleShape)
                        .background(palette!!.textPrimary)
                )
            }

            else -> Column(
                modifier = Modifier.padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                SkeletonBlock(
                    shimmer = shimmer!!,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    shape = RoundedCornerShape(14.dp)
                )
                // In the shimmer variant the float is the height of the text row in dp.
                Box(
                    modifier = Modifier.fillMaxWidth().height(progressFraction.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Sits at the start of the row box, taking 65% of its width at 12 dp high.
                    SkeletonBlock(
                        shimmer = shimmer,
                        modifier = Modifier
                            .fillMaxWidth(0.65f)
                            .height(12.dp)
                    )
                }
            }
        }
    }
}
