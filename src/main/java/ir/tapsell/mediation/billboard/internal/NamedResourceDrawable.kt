/*
 * Wraps a drawable resolved by name and sizes itself to that drawable's intrinsic size. The inner
 * bounds always follow this drawable's bounds, and a nonzero background color is filled first.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

internal class NamedResourceDrawable(context: Context, name: String) : Drawable() {
    val drawable = DrawableResolver.resolve(context, name)
    val size: Long

    var backgroundColor: Int = 0

    init {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // width in the high 32 bits, height in the low 32 bits
        size = (drawable.intrinsicWidth.toLong() shl 32) or (drawable.intrinsicHeight.toLong() and 0xffffffffL)
        // Setting the bounds here triggers onBoundsChange, which gives the inner drawable the same
        // bounds.
        setBounds(0, 0, (size shr 32).toInt(), (size and 0xffffffffL).toInt())
    }

    override fun onBoundsChange(bounds: Rect) {
        drawable.bounds = bounds
    }

    override fun draw(canvas: Canvas) {
        if (backgroundColor != 0) canvas.drawColor(backgroundColor)
        drawable.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        // nothing to do
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // nothing to do
    }

    /**
     * The result is opaque only when the background's alpha byte is 0xFF; otherwise it is the
     * inner drawable's opacity.
     */
    override fun getOpacity() = if ((backgroundColor ushr 24) == 0xFF) PixelFormat.OPAQUE else drawable.opacity
}
