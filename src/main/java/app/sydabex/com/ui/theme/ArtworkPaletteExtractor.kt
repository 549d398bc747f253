package app.sydabex.com.ui.theme

import android.graphics.Bitmap
import android.os.SystemClock
import androidx.collection.LruCache
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale
import coil.transition.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * UI-level cache of *extracted* accent colors (as ARGB ints), keyed by
 * artwork URL, so a track's accent is computed once and then reused.
 *
 * LRU-bounded to 64 entries.
 */
private val accentColorCache = LruCache<String, Int>(maxSize = 64)

/**
 * Picks an accent color from [bitmap]. Swatches covering at least 6% of the
 * pixels (or all swatches, if none do) are scored by dominance, HSL
 * saturation and how close their HSL lightness sits to 0.5; the best wins.
 */
private fun dominantAccentFromBitmap(bitmap: Bitmap): Color? {
    // An empty bitmap gives no accent, so the caller keeps its default palette.
    if (bitmap.width <= 0 || bitmap.height <= 0) return null
    val builder = Palette.from(bitmap).maximumColorCount(24)
    val swatches = builder.generate().swatches
    if (swatches.isEmpty()) return null

    // Clamped to 1 so the population ratios below never divide by zero.
    val totalPixels = swatches.sumOf { it.population }.coerceAtLeast(1)
    val meaningful = swatches.filter { it.population.toFloat() / totalPixels >= 0.06f }
    // If every swatch is under 6%, all of them compete rather than none.
    val pool = meaningful.ifEmpty { swatches }

    return pool.maxByOrNull { swatch ->
        val hsl = swatch.hsl
        val s = hsl[1]
        val l = hsl[2]
        val dominance = swatch.population.toFloat() / totalPixels
        val saturationWeight = s * 0.9f + 0.4f
        // Peaks at lightness 0.5 and drops towards either end.
        val luminanceWeight = (1f - (abs(l - 0.5f) * 1.4f).coerceIn(0f, 1f)) * 0.5f + 0.5f
        // Luminance weight runs from 0.65 (lightness 0 or 1) to 1.0 (lightness 0.5), and
        // saturation weight from 0.4 to 1.3, so a large grey swatch can still beat a small vivid
        // one.
        luminanceWeight * (saturationWeight * dominance)
    }?.let { Color(it.rgb) }
}


@Composable
fun rememberArtworkPalette(
    artworkUrl: String,
    holdMillis: Long = 0L,
): State<ArtworkPalette> {
    val context = LocalContext.current
    // The hold clock starts at first composition, not when the accent
    // finishes extracting.
    val firstComposedAt = remember { SystemClock.uptimeMillis() }

    // Raw accent color only — used to decide the initial state. Seeds
    // straight from the cache when the same artwork was already extracted
    // this session; a new artwork starts on the default palette.
    val cachedBase = remember(artworkUrl) {
        accentColorCache.get(artworkUrl)?.let { Color(it) }
    }

    val initial = remember(artworkUrl, cachedBase) {
        if (cachedBase != null) {
            paletteFromBaseColor(cachedBase)
        } else {
            val base = Color(0xFF3A3E46)
            ArtworkPalette(
                base,
                blend(base, Color.White, 0.14f),
                blend(base, Color.White, 0.1f).copy(alpha = 0.22f),
                blend(base, Color.Black, 0.58f).copy(alpha = 0.92f),
                blend(base, AppPalettes.current.dark.surfaceAlt, 0.3f),
                blend(base, AppPalettes.current.dark.background, 0.76f),
                blend(base, Color.White, 0.18f).copy(alpha = 0.42f),
                Color.White,
                Color(0xD9FFFFFF),
            )
        }
    }

    // Keyed on the URL, so a new artwork restarts extraction.
    return produceState(initialValue = initial, artworkUrl, cachedBase) {
        // Reset on restart, since the state otherwise keeps the previous artwork's palette.
        value = initial
        // Blank URLs and cached accents never load anything; the initial palette is final.
        if (artworkUrl.isBlank() || cachedBase != null) return@produceState

        val extracted = withContext(Dispatchers.IO) {
            // Any load or palette failure becomes null, which keeps the default palette.
            runCatching {
                val loader = Coil.imageLoader(context)
                // Small software bitmap, as palette extraction needs pixel access.
                val request = ImageRequest.Builder(context)
                    .data(artworkUrl)
                    .allowHardware(false)
                    .transitionFactory(Transition.Factory.NONE)
                    .size(120, 120)
                    .scale(Scale.FILL)
                    .build()
                val drawable = (loader.execute(request) as? SuccessResult)?.drawable
                    ?: return@runCatching null
                dominantAccentFromBitmap(drawable.toBitmap())
            }.getOrNull()
        } ?: return@produceState

        // Cached before the hold, so a screen that leaves during the delay still seeds from the
        // cache next time.
        accentColorCache.put(artworkUrl, extracted.toArgb())
        val elapsed = SystemClock.uptimeMillis() - firstComposedAt
        // Once the hold has passed, the delay is zero or negative and returns at once.
        delay(holdMillis - elapsed)

        value = paletteFromBaseColor(extracted)
    }
}
