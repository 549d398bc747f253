/*
 * Draws remote artwork in a clipped box backed by the alternate surface color. Artwork turns a
 * corner radius into a shape and delegates to MediaArtwork, which either shows a placeholder icon
 * or loads the url with Coil.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appSurfaceAlt
import coil.compose.AsyncImage

/**
 * Remote artwork clipped to [cornerRadius]. A blank url shows a music-note placeholder on the
 * alternate surface instead of loading anything.
 */
@Composable
@JvmName("Artwork")
fun Artwork(
    url: String,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 0.dp,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // A radius of zero or less gives a plain rectangle. No label is passed, so the image has no
    // content description.
    MediaArtwork(
        artworkUrl = url,
        label = null,
        modifier = modifier,
        shape = if (cornerRadius > 0.dp) RoundedCornerShape(cornerRadius) else RectangleShape,
        contentScale = contentScale,
    )
}

/** Artwork in [shape]; [label] names the media for accessibility services. */
@Composable
fun MediaArtwork(
    artworkUrl: String,
    label: String?,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // Clipping comes before the background, so the fill follows the shape and shows behind an
    // image that is still loading or has failed.
    Box(
        modifier = modifier.clip(shape).background(appSurfaceAlt),
        contentAlignment = Alignment.Center,
    ) {
        // Whitespace-only urls count as blank, so they also get the icon without a load.
        if (artworkUrl.isBlank()) {
            Icon(
                imageVector = Icons.Default.MusicNote,
                contentDescription = label,
                modifier = Modifier.size(22.dp),
                tint = appMuted.copy(alpha = 0.6f),
            )
        } else {
            // Filling the box lets contentScale act on its whole area; with the default Crop, the
            // image covers the box and any overflow is cut off by the clip.
            AsyncImage(
                model = artworkUrl,
                contentDescription = label,
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale,
            )
        }
    }
}
