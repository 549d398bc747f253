/*
 * Builds a 1080×1920 story image for a track and shares it, falling back to a plain-text share
 * when rendering fails. shareStoryCard runs on a process-wide main-thread scope, renders off the
 * main thread through renderStoryCard, then offers the JPEG through a FileProvider URI in the
 * system chooser. renderStoryCard loads the artwork with Coil, picks an accent colour from it with
 * Palette, paints the background, card, text and footer, and writes the result into a cache
 * folder. A shared atomic flag lets only one card be built at a time. The link helpers at the end
 * give the text lines used by both share paths.
 */
package app.sydabex.com.ui.components

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils

import androidx.compose.ui.graphics.toArgb
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap

import app.sydabex.com.R
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.DefaultBrandPrimary

import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Scale

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Story-sized canvas in pixels; every position below is an absolute coordinate on it.
 */
private const val W = 1080
private const val H = 1920
/**
 * Equal to CARD_SIZE, so the loaded artwork already matches the card and the shader scale stays 1.
 */
private const val ART_PX = 800
private const val CARD_SIZE = 800
private const val CARD_TOP = 340
private const val CARD_RADIUS = 56f
private const val ICON_PX = 144
/**
 * Leaves a 90 px margin on each side: (1080 − 900) / 2.
 */
private const val TEXT_WIDTH = 900
private const val SITE_URL = "https://tunes.example"

/**
 * SupervisorJob keeps one failed launch from cancelling the scope for later shares.
 */
private val storyCardScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
private val storyCardInFlight = AtomicBoolean(false)

fun Context.shareStoryCard(
    postId: Long?,
    title: String,
    artist: String,
    artworkUrl: String,
    link: String?,
) {
    // A call made while a card is still being built returns at once and shares nothing.
    if (!storyCardInFlight.compareAndSet(false, true)) return
    val context = this
    storyCardScope.launch {
        try {
            // runCatching turns any render failure into null, which selects the text-only share
            // below.
            val file = withContext(Dispatchers.Default) {
                runCatching { renderStoryCard(context, title, artist, artworkUrl) }.getOrNull()
            }
            if (file == null) {
                context.shareContentLink(
                    postId, title, artist,
                    tx("content.06b5d8", "اشتراک‌گذاری"), link
                )
                return@launch
            }
            // The authority must match the FileProvider the app declares, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            // A blank artist and no post link leave only the title line.
            val text = listOf(title, artist, link ?: shareLinkForPost(postId))
                .filter { it.isNotBlank() }
                .joinToString("\n")
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/jpeg"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, text)
                // Explicit ClipData so the read grant covers the stream; `title` is the clip's label.
                clipData = ClipData.newRawUri(title, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Failures are swallowed; the next render clears the share cache dir.
            runCatching {
                context.startActivity(Intent.createChooser(intent, tx("content.fba1e6", "اشتراک‌گذاری تصویر")))
            }
        } finally {
            // Cleared in finally, so the text fallback or an exception both allow the next share.
            storyCardInFlight.set(false)
        }
    }
}

private suspend fun renderStoryCard(
    context: Context,
    title: String,
    artist: String,
    artworkUrl: String,
): File {
    // Null for a blank URL or a failed load; the accent then comes from DefaultBrandPrimary and
    // the card is filled flat.
    val artwork = loadBitmap(context, artworkUrl, ART_PX)
    // Accent color: Vibrant → DarkVibrant → dominant fallback chain.
    val accent = artwork?.let { b ->
        val palette = androidx.palette.graphics.Palette.Builder(b).maximumColorCount(16).generate()
        palette.getVibrantSwatch()?.rgb
            ?: palette.getDarkVibrantSwatch()?.rgb
            ?: palette.getDominantSwatch()?.rgb
    } ?: DefaultBrandPrimary.toArgb()

    val card = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(card)

    // Used as the bottom stop of the background gradient and as the fill of the shadowed base
    // slab.
    val dark = 0xFF0C0D10.toInt()

    // Background: dark vertical wash with a soft accent bloom in the upper-center.
    canvas.drawRect(
        0f, 0f, W.toFloat(), H.toFloat(),
        Paint().apply {
            // Top stop is the accent mixed 35% toward black.
            shader = LinearGradient(
                0f, 0f, 0f, H.toFloat(),
                ColorUtils.blendARGB(accent, Color.BLACK, 0.35f), dark,
                Shader.TileMode.CLAMP,
            )
        },
    )
    // Centred at (540, 740), the same point as the card centre (340 + 800 / 2), with the accent at
    // alpha 150 fading to transparent at radius 680.
    canvas.drawCircle(
        W / 2f, 740f, 680f,
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = RadialGradient(
                W / 2f, 740f, 680f,
                ColorUtils.setAlphaComponent(accent, 150), android.graphics.Color.TRANSPARENT,
                Shader.TileMode.CLAMP,
            )
        },
    )

    // The "card": rounded slab filled with the artwork, lifted off the bg by a drop shadow.
    val artRect = RectF(
        (W - CARD_SIZE) / 2f, CARD_TOP.toFloat(),
        (W - CARD_SIZE) / 2f + CARD_SIZE, (CARD_TOP + CARD_SIZE).toFloat(),
    )
    // Drawn first, so its shadow falls outside the card while the artwork covers the slab itself.
    canvas.drawRoundRect(
        artRect, CARD_RADIUS, CARD_RADIUS,
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = dark
            setShadowLayer(48f, 0f, 24f, Color.argb(150, 0, 0, 0))
        },
    )
    if (artwork != null) {
        canvas.drawRoundRect(
            artRect, CARD_RADIUS, CARD_RADIUS,
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // Stretch the artwork over the card rect.
                shader = BitmapShader(artwork, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                    setLocalMatrix(Matrix().apply {
                        // Maps artwork pixels onto 800×800. Sizes other than that are stretched
                        // unevenly, not cropped.
                        setScale(CARD_SIZE.toFloat() / artwork.width, CARD_SIZE.toFloat() / artwork.height)
                        // Shader coordinates are canvas coordinates, so the image origin is moved
                        // to the card's top-left corner (140, 340).
                        postTranslate(artRect.left, artRect.top)
                    })
                }
            },
        )
    } else {
        canvas.drawRoundRect(artRect, CARD_RADIUS, CARD_RADIUS, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = accent })
    }

    // Title + artist block — StaticLayout wraps/centers/ellipsizes for us, and picks RTL from
    // the text itself.
    val iranSans = ResourcesCompat.getFont(context, R.font.iranyekanx_bold) ?: Typeface.DEFAULT_BOLD
    val iranSansRegular = ResourcesCompat.getFont(context, R.font.iranyekanx_regular) ?: Typeface.DEFAULT
    val textX = (W - TEXT_WIDTH) / 2f
    // 1140 (card bottom) + 110 gives a title top of 1250.
    var y = artRect.bottom + 104f + 6f
    val titleText = title.ifBlank { "آوای نغمه" }
    // The vertical advance is the layout's measured height.
    run {
        val layout = centeredText(titleText, textPaint(iranSans, 68f, Color.WHITE), maxLines = 2)
        // The title may wrap to two lines, so the artist's y depends on the measured height plus a
        // 24 px gap.
        y = drawLayout(canvas, layout, textX, y) + 24f
    }
    if (artist.isNotBlank()) {
        val layout = centeredText(artist, textPaint(iranSansRegular, 46f, Color.argb(200, 255, 255, 255)), maxLines = 1)
        drawLayout(canvas, layout, textX, y)
    }

    // Footer: launcher icon, branded wording and the site host.
    val iconBitmap = runCatching {
        // A lookup failure yields null, and the footer text then starts at 1590 with no icon.
        context.packageManager.getApplicationIcon(context.packageName).toBitmap(ICON_PX, ICON_PX)
    }.getOrNull()
    var footerY = 1590f
    if (iconBitmap != null) {
        canvas.drawBitmap(
            iconBitmap,
            (W - iconBitmap.width) / 2f,
            footerY,
            Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG),
        )
        // With the icon, text starts at 1590 + 144 + 28 = 1762.
        footerY += iconBitmap.height + 28f
    }
    // drawLayout returns the bottom edge, and 8 px of spacing is added before the host line.
    val brandBottom = drawLayout(
        canvas,
        centeredText(tx("content.f4464d", "بشنوید در {app_name}"), textPaint(iranSans, 40f, Color.argb(230, 255, 255, 255)), maxLines = 1),
        textX, footerY,
    ) + 8f
    // An empty host skips the host line.
    val host = (Uri.parse(SITE_URL).host ?: "").removePrefix("www.")
    if (host.isNotBlank()) {
        drawLayout(
            canvas,
            centeredText(host,
                textPaint(iranSansRegular, 32f, Color.argb(150, 255, 255, 255)), maxLines = 1),
            textX,
            brandBottom,
        )
    }

    val dir = File(context.cacheDir, "share").apply { mkdirs() }
    // Earlier cards are removed before writing, and the timestamp gives each new file a distinct
    // name and URI.
    dir.listFiles()?.forEach { it.delete() }
    val out = File(dir, "story_${System.currentTimeMillis()}.jpg")
    withContext(Dispatchers.IO) {
        // JPEG quality 92, written on the IO dispatcher.
        out.outputStream().use { card.compress(Bitmap.CompressFormat.JPEG, 92, it) }
    }
    // Safe to release here because only the encoded file is used afterwards.
    card.recycle()
    return out
}

/** Anti-aliased text paint with the given typeface, size in px and color. */
private fun textPaint(typeface: Typeface, sizePx: Float, color: Int) = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
    this.typeface = typeface ; textSize = sizePx ; this.color = color
}

/**
 * Lines wrap at 900 px. FIRSTSTRONG_RTL takes the direction from the first strong character and
 * uses right-to-left when there is none. Text past maxLines ends with an ellipsis.
 */
private fun centeredText(text: String, paint: TextPaint, maxLines: Int): StaticLayout =
    StaticLayout.Builder.obtain(text, 0, text.length, paint, TEXT_WIDTH)
        .setAlignment(Layout.Alignment.ALIGN_CENTER)
        .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_RTL)
        .setLineSpacing(0f, 1.1f)
        .setMaxLines(maxLines)
        .setEllipsize(TextUtils.TruncateAt.END)
        .build()

/**
 * save/restore undoes the translate, so later draws keep the original coordinates.
 */
private fun drawLayout(canvas: Canvas, layout: StaticLayout, x: Float, y: Float): Float {
    canvas.save()
    canvas.translate(x, y)
    layout.draw(canvas)
    canvas.restore()
    // This bottom edge becomes the next block's top.
    return y + layout.height
}

/**
 * A blank URL skips the request entirely and returns null.
 */
private suspend fun loadBitmap(context: Context, url: String, sizePx: Int): Bitmap? {
    if (url.isBlank()) return null
    // Software bitmap, so Palette and BitmapShader can read its pixels.
    return runCatching {
        // Scale.FILL with an 800×800 target crops to cover the square. Any result other than
        // SuccessResult, or a thrown error, yields null.
        val request = ImageRequest.Builder(context)
            .data(url)
            .size(sizePx, sizePx)
            .scale(Scale.FILL)
            .allowHardware(false)
            .build()
        (Coil.imageLoader(context).execute(request) as? SuccessResult)?.drawable
            ?.toBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
    }.getOrNull()
}

/** The site link of a post; empty when there is no post id. */
fun shareLinkForPost(postId: Long?): String =
    if (postId == null || postId <= 0L) "" else "$SITE_URL/?p=$postId"

/** The item's own site page, else its post link. */
fun shareLink(summary: ContentSummary): String = summary.siteUrl.ifBlank { shareLinkForPost(summary.id) }

/**
 * Shares title, subtitle and link as plain text through the system chooser. A null link falls
 * back to the post's link; blank lines are dropped. Failing to start the chooser is ignored.
 */
fun Context.shareContentLink(
    postId: Long?,
    title: String,
    subtitle: String,
    chooserTitle: String,
    link: String?,
) {
    // Same text rules as the image share: a null link uses the post link, and blank entries are
    // dropped.
    val text = listOf(title, subtitle, link ?: shareLinkForPost(postId))
        .filter { it.isNotBlank() }
        .joinToString("\n")
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, title)
        putExtra(Intent.EXTRA_TEXT, text)
    }
    // A missing share target or other start failure is ignored without notice.
    runCatching { startActivity(Intent.createChooser(intent, chooserTitle)) }
}
