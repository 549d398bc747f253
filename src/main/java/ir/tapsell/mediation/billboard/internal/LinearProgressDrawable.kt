/*
 * Draws a horizontal bar: a rounded track that fills the bounds, with a rounded progress bar over
 * it that starts at the left edge and whose length follows the position animator. Both animators
 * redraw this drawable through the invalidator. The fade progress scales the bar vertically about
 * its center.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import androidx.core.graphics.withScale

internal class LinearProgressDrawable : Drawable() {
    var offset = 0f
    val fadeAnimator = FadeAnimator(LinearDrawableInvalidator(this))
    val positionAnimator = ProgressAnimator(LinearInterpolator(), LinearDrawableInvalidator(this))

    var progressColor = Color.BLACK
    var trackColor = Color.YELLOW
    var animating = true
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        val fadeProgress = fadeAnimator.progress
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        // Only the height is scaled, about the center. A fade progress of 0.5 turns a 20-pixel bar
        // into a centered 10-pixel one.
        canvas.withScale(1f, fadeProgress, cx, cy) {
            with(paint) {
                with(bounds) {
                    color = trackColor
                    // A corner radius of half the height makes both ends fully round, for example
                    // 10 for a 20-pixel bar.
                    drawRoundRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), height() / 2f, height() / 2f, paint)
                    color = progressColor
                    // The right edge is width times progress, measured from left. For example,
                    // left 0 and width 300 at 0.5 ends at 150.
                    drawRoundRect(left.toFloat(), top.toFloat(), left + width() * positionAnimator.currentValue, bottom.toFloat(), height() / 2f, height() / 2f, paint)
                }
            }
        }
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int): Unit = Unit

    override fun setColorFilter(colorFilter: ColorFilter?): Unit = Unit
}
