/*
 * Draws three black circles in a row whose radii pulse. A 500 ms animator repeats forever in
 * reverse, moving progress from 0 to 1 and back, and invalidates on every update. The animator
 * starts at construction, and setVisible stops or restarts it. The initial bounds are a 48dp
 * square, and draw recomputes every size from the current bounds.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.max
import kotlin.math.min

internal class PulseDrawable : Drawable() {

    // width in the high 32 bits, height in the low 32 bits
    val size = (DimensionUtils.dpToPx(48).toLong() shl 32) or
        (DimensionUtils.dpToPx(48).toLong() and 0xffffffffL)
    var currentSize = size

    val paint: Paint
    private val offsetAnimation: ValueAnimator
    private var progress = 0f
    var backgroundColor = 0

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.BLACK
        offsetAnimation = ValueAnimator.ofFloat(0f, 1f)
        offsetAnimation.repeatCount = ValueAnimator.INFINITE
        offsetAnimation.repeatMode = ValueAnimator.REVERSE
        offsetAnimation.duration = 500
        offsetAnimation.addUpdateListener { valueAnimator: ValueAnimator ->
            progress = valueAnimator.animatedValue as Float
            invalidateSelf()
        }
        offsetAnimation.start()

        setBounds(0, 0, (currentSize shr 32).toInt(), (currentSize and 0xffffffffL).toInt())
    }

    override fun draw(canvas: Canvas) {
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor)
        }

        val half3 = bounds.width() / 3
        val half4 = bounds.width() / 4
        // Since w/3 is never below w/4, this equals min(height, width/3)/2. For 48x48 px it gives
        // 16/2=8, so hiRadius is 8, loRadius 6.8 and their gap 1.2.
        val half = max(min(bounds.height(), half3), min(bounds.height(), half4)) / 2f

        val hiRadius = half
        val loRadius = half * 0.85f

        val half2 = hiRadius - loRadius

        // The side circles sit a bit under one diameter from the middle plus 2dp. For the example
        // this is 16-1.2 plus the 2dp in pixels.
        val offset = 2 * hiRadius - half2 + DimensionUtils.dpToPx(2)

        var tmp = progress

        // At progress 0 the middle circle has loRadius, and at 1 it has hiRadius.
        val ownRadius = loRadius + (half2 * tmp)

        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), ownRadius, paint)

        // the side circles pulse opposite to the middle one
        canvas.save()
        canvas.translate(offset, 0f)
        // The side radius falls from hiRadius to loRadius as progress rises, so its size is the
        // mirror of the middle circle's.
        var scaleRadius = (1 - tmp) * half2 + loRadius
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), scaleRadius, paint)
        canvas.restore()
        canvas.save()
        canvas.translate(-offset, 0f)
        scaleRadius = (1 - tmp) * half2 + loRadius
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), scaleRadius, paint)
        canvas.restore()

    }


    override fun onBoundsChange(bounds: Rect) {
        // No sizes are cached, so a bounds change only needs a redraw.
        invalidateSelf()
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) {
            // The isStarted check keeps an already running pulse from being restarted when
            // visibility is set again.
            if (!offsetAnimation.isStarted) offsetAnimation.start()
        } else {
            // Cancelling freezes progress at its last value until the drawable is shown again.
            offsetAnimation.cancel()
        }
        return changed
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
