/*
 * Draws a wrapped drawable centered in this drawable's bounds, shrinking it uniformly when it is
 * larger than the bounds but never enlarging it. The wrapped drawable's own bounds serve as its
 * natural size. Because this class registers as the wrapped drawable's callback, any invalidation
 * of the wrapped drawable redraws this wrapper, and visibility changes are forwarded to it.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.min

internal class CenteredDrawable(val drawable: Drawable) : Drawable(), Drawable.Callback {

    init {
        drawable.callback = this
    }

    override fun draw(canvas: Canvas) {

        val iX = (bounds.width() - drawable.bounds.width()) / 2f
        val iY = (bounds.height() - drawable.bounds.height()) / 2f

        val scaleX = bounds.width().toFloat() / drawable.bounds.width().toFloat()
        val scaleY = bounds.height().toFloat() / drawable.bounds.height().toFloat()

        // Each axis ratio is capped at 1 and the smaller one is taken, so the aspect ratio holds.
        // For example, bounds of 100x200 and a drawable of 200x100 give scaleX 0.5 and scaleY 1,
        // so the scale is 0.5.
        val scale = min(scaleX.coerceAtMost(1f), scaleY.coerceAtMost(1f))

        canvas.save()

        // A shrunk drawable is centered at its scaled size. One that fits gets centered at its
        // natural size.
        if (scale < 1f) {
            // For the example above, the shift is (100-100)/2=0 and (200-50)/2=75, which centers
            // the 100x50 scaled image.
            canvas.translate((bounds.width() - drawable.bounds.width() * scale) / 2f, (bounds.height() - drawable.bounds.height() * scale) / 2f)
            canvas.scale(scale, scale)
        } else {
            canvas.translate(iX, iY)
        }

        drawable.draw(canvas)
        // Restoring undoes the translate and scale, so later drawing on the shared canvas is not
        // shifted.
        canvas.restore()
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        drawable.setVisible(visible, restart)
        return super.setVisible(visible, restart)
    }

    override fun setAlpha(fl: Int) {
        // NOOP
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // NOOP
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        // NOOP
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        // NOOP
    }
}
