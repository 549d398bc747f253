/*
 * Draws a spinning arc: one animator rotates its start angle and another grows its sweep, with
 * each frame storing the angle and invalidating. The animators start on the first draw while the
 * drawable is visible, and setVisible cancels them when hiding. The stroke width is scaled by the
 * progress of fadeAnimator, and color keeps the arc paint in step.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import kotlin.math.min

internal class SpinnerDrawable : Drawable() {

    /**
     * Packs the width into the high 32 bits and the height into the low 32 bits, both 36.dp; init
     * unpacks them into the starting bounds.
     */
    val initialSize = 36.dp.toLong() shl Int.SIZE_BITS or 36.dp.toLong()

    var size: Long = initialSize
    /**
     * Zero means no fill. Any other value fills the whole canvas clip behind the arc.
     */
    var backgroundColor: Int = 0
    // Base stroke width in pixels before fade animation
    private val baseStrokeWidth = Resources.getSystem().displayMetrics.density * 4f

    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = baseStrokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    
    val fadeAnimator: FadeAnimator = FadeAnimator(::invalidateSelf)

    private var startAngle = 0f
    private var sweepAngle = 0f
    private var colorProperty: Int = Color.BLACK

    var color: Int
        get() = colorProperty
        set(value) {
            colorProperty = value
            backgroundPaint.color = value
        }

    private var visibleProperty: Boolean = true

    private val rotationAnimator: ValueAnimator
    private val sweepAnimator: ValueAnimator

    var visible: Boolean
        get() = visibleProperty
        set(value) {
            visibleProperty = value
        }

    init {
        // Animate rotation of the arc
        rotationAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener {
                startAngle = it.animatedValue as Float
                invalidateSelf()
            }
        }

        // Animate sweep angle
        sweepAnimator = ValueAnimator.ofFloat(20f, 300f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1800
            addUpdateListener {
                sweepAngle = it.animatedValue as Float
                invalidateSelf()
            }
        }

        // For example, if 36.dp came to 108, size is 108 shl 32 or 108, and the bounds become 0,
        // 0, 108, 108.
        bounds = Rect(0, 0, (size shr 32).toInt(), (size and UInt.MAX_VALUE.toLong()).toInt())

    }

    private fun startAnimators() {
        // The isStarted checks stop draw, which calls this on every frame, from restarting
        // animations that are already running.
        if (!rotationAnimator.isStarted) rotationAnimator.start()
        if (!sweepAnimator.isStarted) sweepAnimator.start()
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) {
            startAnimators()
        } else {
            rotationAnimator.cancel()
            sweepAnimator.cancel()
        }
        return changed
    }

    override fun draw(canvas: Canvas) {
        // init does not start the animators, so the first visible draw starts them.
        if (isVisible) startAnimators()
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor)
        }
        // This is integer half of the shorter side: 108 by 80 bounds give radius 40.
        val radius = (min(bounds.width(), bounds.height()) / 2)

        val progress = fadeAnimator.getProgress()

        // For example, density 3 gives a 12 px base, and fade progress 0.5 makes the stroke 6 px.
        backgroundPaint.strokeWidth = baseStrokeWidth * progress

        // The arc is skipped at zero width, because Android strokes a zero width as a hairline.
        if (backgroundPaint.strokeWidth > 0) {
            // Insetting the oval by half the stroke keeps the whole stroke inside the circle of
            // that radius.
            canvas.drawArc(
                bounds.centerX() - radius + (backgroundPaint.strokeWidth / 2f),
                bounds.centerY() - radius + (backgroundPaint.strokeWidth / 2f),
                bounds.centerX() + radius - (backgroundPaint.strokeWidth / 2f),
                bounds.centerY() + radius - (backgroundPaint.strokeWidth / 2f),
                startAngle,
                sweepAngle,
                false,
                backgroundPaint
            )
        }
    }

    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit
    override fun getOpacity(): Int = PixelFormat.OPAQUE
    override fun onBoundsChange(bounds: Rect) = invalidateSelf()

}
