/*
 * Helpers shared by the billboard module cover three areas. The first awaits an OkHttp call from a
 * coroutine. The second draws loading placeholders as a centered foreground drawable whose size
 * travels as one Long packing width and height. The third covers intents, dp and color conversion,
 * and map-of-lists insertion. The top-level extensions hold the logic, and the BillboardUtils
 * object forwards to them with plain parameters. Its applicationId is backed by the file-level
 * lateinit cachedValue, which must be set before it is read.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.core.internal.log.Tlog

import java.io.IOException

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.ResponseBody

/**
 * Backing store of BillboardUtils.applicationId; reading it before the setter runs throws
 * UninitializedPropertyAccessException.
 */
internal lateinit var cachedValue: String

val firstSharedAction = ProviderFactory(2)

val secondSharedAction = ProviderFactory(3)

internal val Int.dp: Int
    get() = DimensionUtils.dpToPx(this)

/**
 * Runs the call with blocking execute() on the current thread and resumes with the body or an
 * exception; cancelling the coroutine cancels the call.
 */
internal suspend fun Call.await(): ResponseBody {
    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancel() }

        // Network or cancellation errors thrown by execute() end the coroutine with that exception
        // and skip the checks below.
        val response = try {
            execute()
        } catch (e: Throwable) {
            cont.resumeWithException(e)
            return@suspendCancellableCoroutine
        }

        val body = response.body
        // A status outside 200 to 299, such as 404, fails with an IOException naming the code; on
        // success the body is handed over unclosed, so the caller must close it.
        when {
            !response.isSuccessful -> cont.resumeWithException(IOException("unsuccessful response code: ${response.code}"))
            body == null -> cont.resumeWithException(IOException("response body is null"))
            else -> cont.resume(
                value = body,
                onCancellation = { response.close() } // Close the response if the coroutine was cancelled.
            )
        }
    }
}

internal fun View.applyPlaceholder(placeholder: Placeholder) {
    // Opaque black, used as the tint when the placeholder gives no color.
    val color = 0xFF000000.toInt()
    val foreground = when (placeholder) {
        is Placeholder.Icon -> {
            NamedResourceDrawable(context, placeholder.name).apply {
                // mutate() keeps the tint on this drawable instead of on every drawable sharing
                // its resource state.
                drawable.mutate()
                drawable.setTint(placeholder.color?.value ?: color)
                invalidateSelf()

                placeholder.backgroundColor?.let {
                    backgroundColor = it.value
                    invalidateSelf()
                }

                // Only an Exact size resizes; other sizes come back as the packedMin sentinel and
                // fall back to the drawable's own size property, and only the bounds change here.
                placeholder.size?.let {
                    var packedSize = it.toPackedSize()
                    if (packedSize == PackedMinValues.packedMin) {
                        packedSize = size
                    }
                    // Width comes from the high 32 bits and height from the masked low 32 bits, so
                    // 0x0000003000000020 gives bounds of 48 by 32.
                    setBounds(0, 0, (packedSize shr 32).toInt(), (packedSize and 0xFFFFFFFFL).toInt())
                    invalidateSelf()
                }
            }
        }
        is Placeholder.Circular -> {
            SpinnerDrawable().apply {
                this.color = placeholder.color?.value ?: color
                invalidateSelf()

                placeholder.backgroundColor?.let {
                    backgroundColor = it.value
                    invalidateSelf()
                }

                placeholder.size?.let {
                    var packedSize = it.toPackedSize()
                    if (packedSize == PackedMinValues.packedMin) {
                        // A non-exact size resets the spinner to initialSize rather than keeping
                        // its current size.
                        packedSize = initialSize
                    }
                    size = packedSize
                    setBounds(0, 0, (packedSize shr 32).toInt(), (packedSize and 0xFFFFFFFFL).toInt())
                    invalidateSelf()
                }
            }
        }
        is Placeholder.Dots -> PulseDrawable().apply {
            paint.color = placeholder.color?.value ?: color
            invalidateSelf()

            placeholder.backgroundColor?.let {
                backgroundColor = it.value
                invalidateSelf()
            }

            placeholder.size?.let {
                var packedSize = it.toPackedSize()
                if (packedSize == PackedMinValues.packedMin) {
                    packedSize = size
                }
                currentSize = packedSize
                setBounds(0, 0, (packedSize shr 32).toInt(), (packedSize and 0xFFFFFFFFL).toInt())
                invalidateSelf()
            }
        }
        else -> throw NoWhenBranchMatchedException()
    }
    // Wrapping in CenteredDrawable marks the foreground as a placeholder, and
    // removeForegroundPlaceholder checks for exactly that type.
    this.foreground = CenteredDrawable(foreground)
}

internal fun View.removeForegroundPlaceholder() {
    // Any other foreground the view has stays in place.
    if (foreground is CenteredDrawable) {
        foreground = null
    }
}

/**
 * Appends to the key's list, or creates a one-element list the first time; duplicates are kept, so
 * a callback added twice runs twice.
 */
internal fun <V> MutableMap<String, MutableList<V>>.addToList(
    key: String,
    value: V,
) {
    val list = this[key]
    if (list != null) {
        list.add(value)
        return
    }
    this[key] = mutableListOf(value)
}

// Width is packed into the high 32 bits, height into the low 32 bits.
private fun DimensionSize.toPackedSize(): Long {
    return when (this) {
        is DimensionSize.Exact -> {
            // An exact amount gives a square, with the same pixel value from DimensionUtils.dpToPx
            // in both halves: 48 px packs to 0x0000003000000030.
            val width = DimensionUtils.dpToPx(amount)
            val height = DimensionUtils.dpToPx(amount)
            (width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)
        }
        // Sizes without a fixed pixel value map to the packedMin sentinel, which applyPlaceholder
        // replaces with a drawable default.
        DimensionSizeConstant.WRAP_CONTENT,
        DimensionSizeConstant.MATCH_CONSTRAINT,
        is DimensionSize.Percentage -> {
            PackedMinValues.packedMin
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

internal fun writeField(
    value: Boolean,
    adapter: JsonAdapter<Boolean>,
    writer: JsonWriter,
    name: String,
) {
    adapter.toJson(writer, value)
    writer.name(name)
}

/**
 * Catches any failure from startActivity, such as no app handling the intent, logs it with the
 * intent's data and returns false instead of throwing.
 */
internal fun Context.startIntent(intent: Intent): Boolean {
    return runCatching { startActivity(intent) }.onFailure {
        Tlog.error("Billboard", "Unable to launch intent for url ${intent.data}: $it")
    }.isSuccess
}

/**
 * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the intent; the bundle goes under the
 * extra key that browsers read as extra request headers, with both Referer spellings set.
 */
internal fun Uri.createBrowserIntent(): Intent {
    val headers = Bundle().apply {
        val packageName = "tapsell"
        putString("Referer", packageName)
        putString("Referrer", packageName)
    }
    return Intent(Intent.ACTION_VIEW, this)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra("com.android.browser.headers", headers)
}

/**
 * Scales by densityDpi over the 160 dpi baseline and truncates: at 420 dpi, 10 dp is 26.25, which
 * returns 26.
 */
internal fun Context.dpToPx(dp: Int): Int {
    val displayMetrics = resources.displayMetrics
    val dpi: Int = displayMetrics.densityDpi
    return (dp * (dpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()
}

/**
 * Accepts #RRGGBB or #AARRGGBB; check throws IllegalStateException on a missing # or a wrong
 * length, and toLong throws NumberFormatException on non-hex digits.
 */
internal fun String.parseColor(): Int {
    check(startsWith("#")) { "Invalid color format: ${ifEmpty { "''" }}" }
    check(length == 7 || length == 9) { "Invalid color length: $this (${length})" }

    val value = substring(1).toLong(16)
    // Six digits get full alpha, so #336699 becomes 0xFF336699, which toInt makes negative as
    // Android ARGB ints are.
    return if (length == 7) {
        value or 0x00000000FF000000L
    } else {
        value
    }.toInt()
}

/**
 * Adds the UTF-16 code of each char: "ab" gives 97 + 98 = 195, and an empty string gives 0.
 */
internal fun String.sumCharCodes(): Int {
    return sumOf { it.code }
}

/**
 * The helpers above in the static form the SDK's Java-style callers use.
 */
internal object BillboardUtils {

    /**
     * The app key the billboard module was initialized with; ad and config requests carry it.
     */
    var applicationId: String
        get() = cachedValue
        set(value) {
            cachedValue = value
        }

    /**
     * The text of a generated adapter's toString, built with the capacity it was sized for.
     */
    fun buildString(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()

    fun writeField(value: Boolean, adapter: JsonAdapter<Boolean>, writer: JsonWriter, name: String) =
        ir.tapsell.mediation.billboard.internal.writeField(value, adapter, writer, name)

    fun <V> addToList(map: MutableMap<String, MutableList<V>>, key: String, value: V) = map.addToList(key, value)

    /**
     * Does exactly what addToList does.
     */
    fun <V> putElement(map: MutableMap<String, MutableList<V>>, key: String, value: V) = map.addToList(key, value)

    fun applyPlaceholder(view: View, placeholder: Placeholder) = view.applyPlaceholder(placeholder)

    fun removeForegroundPlaceholder(view: View) = view.removeForegroundPlaceholder()

    /**
     * Same as removeForegroundPlaceholder: only a CenteredDrawable foreground is cleared.
     */
    fun reset(view: View) = view.removeForegroundPlaceholder()

    fun createBrowserIntent(uri: Uri): Intent = uri.createBrowserIntent()

    fun startIntent(context: Context, intent: Intent): Boolean = context.startIntent(intent)

    fun sumCharCodes(text: String): Int = text.sumCharCodes()
}
