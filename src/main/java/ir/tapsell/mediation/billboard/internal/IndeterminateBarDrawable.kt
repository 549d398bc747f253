/*
 * Draws an indeterminate progress bar: a pill-shaped block whose center sweeps across the bounds
 * while its length grows and shrinks. Each motion comes from an endlessly repeating animator that
 * starts at construction, and every animator frame invalidates the drawable. draw reads both
 * animated values, takes its color from color, and squashes the block vertically by the progress
 * of fadeAnimator.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

internal class IndeterminateBarDrawable : Drawable() {

    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    val fadeAnimator: FadeAnimator = FadeAnimator(::invalidateSelf)

    private var colorProperty: Int = Color.BLACK

    var color: Int
        get() = colorProperty
        set(value) {
            colorProperty = value
        }

    private var visibleProperty: Boolean = true

    var visible: Boolean
        get() = visibleProperty
        set(value) {
            visibleProperty = value
        }

    /**
     * Moves the block center from 10% before the bounds to 10% past them, so the block slides in
     * and out, restarting every 800 ms.
     */
    val positionAnimator = ValueAnimator.ofFloat(-0.1f, 1.1f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        duration = 800
        interpolator = LinearInterpolator()
        addUpdateListener {
            invalidateSelf()
        }
        start()
    }

    /**
     * Sets the block length as a fraction of the bounds width, growing and then shrinking back
     * over 1000 ms each way.
     */
    val widthAnimator = ValueAnimator.ofFloat(0.1f, 0.7f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        duration = 1000
        interpolator = LinearInterpolator()
        addUpdateListener {
            invalidateSelf()
        }
        start()
    }

    override fun draw(canvas: Canvas) {
        val pos = positionAnimator.animatedValue as? Float ?: 0f
        val width = widthAnimator.animatedValue as? Float ?: 0f
        // left is the block center and right is its length. For example, width 200, pos 0.5 and
        // fraction 0.4 give center 100 and length 80, so the block spans x 60 to 140.
        val left = bounds.width() * pos
        val right = bounds.width() * width
        
        // Apply FadeAnimator to block Draw
        val blockProgress = fadeAnimator.getProgress()
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()
        
        val saveCount = canvas.save()
        // Scaling about the center with progress 0 flattens the block to nothing, and progress 1
        // draws it at full height.
        canvas.scale(1f, blockProgress, centerX, centerY)
        
        try {
            paint.color = color
            canvas.drawRoundRect(
                left - right / 2, bounds.top.toFloat(),
                left + right / 2, bounds.bottom.toFloat(),
                bounds.height() / 2f, bounds.height() / 2f,
                paint
            )
        } finally {
            // Restoring in finally keeps the scale from carrying over into later drawing on this
            // canvas.
            canvas.restoreToCount(saveCount)
        }
    }

    override fun getOpacity() = PixelFormat.OPAQUE
    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

}
