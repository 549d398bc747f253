/*
 * Draws a skeleton placeholder for one archive entry by arranging SkeletonBlock shapes that all
 * receive the caller's SkeletonShimmer; the compact flag chooses between a horizontal row and a
 * fixed-width vertical card.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.ui.components.SkeletonBlock
import app.sydabex.com.ui.components.SkeletonShimmer

// Placeholder item shown while the archive is loading: a list row when compact, a card otherwise.
@Composable
fun ArchiveLoadingItem(shimmer: SkeletonShimmer, compact: Boolean) {
    if (compact) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Square 56dp thumbnail with 10dp corners; the text bars pass no shape of their own.
            SkeletonBlock(shimmer, Modifier.size(56.dp), RoundedCornerShape(10.dp))
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the text column whatever Row width remains after the 56dp block and
            // the 12dp gap.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Bars at 70% and 40% of that width stand in for a title and a shorter second
                // line.
                SkeletonBlock(shimmer, Modifier.fillMaxWidth(0.7f).height(16.dp))
                SkeletonBlock(shimmer, Modifier.fillMaxWidth(0.4f).height(14.dp))
            }
        }
    } else {
        Column(
            modifier = Modifier.width(132.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // fillMaxWidth with aspectRatio(1f) makes a square as wide as the 132dp column, so
            // 132dp by 132dp.
            SkeletonBlock(shimmer, Modifier.fillMaxWidth().aspectRatio(1f), RoundedCornerShape(14.dp))
            Spacer(Modifier.height(10.dp))
            // These bars take 82% and 50% of 132dp, roughly 108dp and 66dp.
            SkeletonBlock(shimmer, Modifier.fillMaxWidth(0.82f).height(13.dp))
            Spacer(Modifier.height(7.dp))
            SkeletonBlock(shimmer, Modifier.fillMaxWidth(0.5f).height(10.dp))
        }
    }
}
