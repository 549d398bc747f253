package app.sydabex.com.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.appearance.CachedLogo
import app.sydabex.com.ui.theme.LocalBrandLogo
import coil.compose.AsyncImage
import coil.memory.MemoryCache
import coil.request.ImageRequest

/**
 * Renders a brand logo, keyed by [CachedLogo.key] in both Coil's memory and
 * disk caches.
 */
@Composable
fun BrandLogoImage(
    logo: CachedLogo,
    modifier: Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    val context = LocalContext.current
    // The same key is used for memory and disk, so a changed logo file needs a new key or the
    // cached image is shown. A null key leaves Coil to derive its default keys from the file.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(logo.file)
            .memoryCacheKey(logo.key?.let { MemoryCache.Key(it) })
            .diskCacheKey(logo.key)
            .build(),
        contentDescription = contentDescription,
        contentScale = contentScale,
        modifier = modifier,
    )
}

/**
 * Renders the brand wordmark with the caller's styling (weight/color/style).
 * [size] is not used by the wordmark.
 */
@Composable
fun BrandMark(
    modifier: Modifier = Modifier,
    size: Dp = 28.dp,
    color: Color = MaterialTheme.colorScheme.onBackground,
    style: TextStyle,
    weight: FontWeight,
) {
    // The brand logo is read, but the wordmark is always shown
    val logo = LocalBrandLogo.current
    Text(
        text = "Example Tunes",
        style = style,
        fontWeight = weight,
        color = color,
        modifier = modifier,
    )
}
