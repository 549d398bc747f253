/*
 * Draws one placeholder grid cell: a full-width Surface with 18dp rounded corners in the app
 * surface colour, filled by a PlayerScreenAdInfoContent that uses the shimmer and name line height
 * given to this item.
 */
package app.sydabex.com.feature.artistsarchive

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.feature.collection.PlayerScreenAdInfoContent
import app.sydabex.com.ui.components.SkeletonShimmer
import app.sydabex.com.ui.theme.appSurface

class ArtistsArchiveLoadingItem(private val shimmer: SkeletonShimmer, private val nameLineHeight: Float) {
    @Composable
    fun Content(it: LazyGridItemScope) {
        val shape = RoundedCornerShape(18.dp)
        val color = appSurface
        // A new PlayerScreenAdInfoContent is built on every recomposition, and both constructor
        // values pass straight through to it.
        Surface(modifier = Modifier.fillMaxWidth(1f), shape = shape, color = color, content = { PlayerScreenAdInfoContent(shimmer, nameLineHeight).Content() })
    }
}
