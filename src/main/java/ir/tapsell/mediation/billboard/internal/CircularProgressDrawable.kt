/*
 * Draws a ring, or a filled pie, whose primary arc sweeps clockwise from the top by currentValue
 * times 360 degrees. An optional second color covers the rest of the circle. Both animators redraw
 * this drawable through the invalidator, and the fade progress scales the stroke width, or the
 * whole shape when filled.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.graphics.withRotation
import androidx.core.graphics.withScale
import kotlin.math.min

internal class CircularProgressDrawable : Drawable() {
    var offset = 0f
    var filled = false
    val fadeAnimator = FadeAnimator(CircularDrawableInvalidator(this))
    val sweepAnimator = ProgressAnimator(AccelerateDecelerateInterpolator(), CircularDrawableInvalidator(this))

    var primaryColor = Color.BLACK
    var secondaryColor = 0
    var animating = true

    val strokeWidth = Resources.getSystem().displayMetrics.density * 4f
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressDrawable.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    val arcBounds = RectF()

    override fun draw(canvas: Canvas) {
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        arcBounds.set(cx, cy, cx, cy)
        // A negative inset grows the empty rect at the center into a square with side min(width,
        // height), and the next inset pulls it in by half a stroke. For example, 200x100 bounds
        // with an 8-pixel stroke give a square of side 92.
        val inset = -min(bounds.width(), bounds.height()) / 2f
        arcBounds.inset(inset, inset)
        arcBounds.inset(strokeWidth / 2, strokeWidth / 2)
        paint.also {
            it.style = if (filled) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE
            it.strokeWidth = fadeAnimator.progress * strokeWidth
        }

        val primarySweep = 0f + sweepAnimator.currentValue * 360f

        canvas.withRotation(-90f, cx, cy) {
            withScale(
                    if (filled) fadeAnimator.progress else 1f,
                    if (filled) fadeAnimator.progress else 1f,
                    cx,
                    cy
            ) {
                // Paint treats a width of 0 as a hairline, so without this check a faded-out ring
                // would still show a one-pixel circle.
                val invisible = !filled && paint.strokeWidth == 0f
                if (!invisible) {
                    paint.color = primaryColor
                    drawArc(arcBounds, 0f, primarySweep, filled, paint)
                }
                // Leaves a gap of half the stroke width, in degrees, at both ends of the second
                // arc. With a stroke of 8 and a sweep of 90, it runs from 94 for 262 degrees. A
                // color of 0 turns the second arc off.
                val secondarySweep = if (filled) 0f else strokeWidth / 2
                if (secondaryColor != 0 && !invisible) {
                    paint.color = secondaryColor
                    drawArc(arcBounds,
                            primarySweep + secondarySweep,
                            360f - primarySweep - secondarySweep * 2,
                            filled,
                            paint
                    )
                }
            }
        }
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int): Unit = Unit

    override fun setColorFilter(colorFilter: ColorFilter?): Unit = Unit
}
