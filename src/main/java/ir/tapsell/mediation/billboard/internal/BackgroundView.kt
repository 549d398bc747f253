/*
 * A View whose background is a loading indicator, either a spinning arc or a sliding bar, chosen
 * by horizontal. Changing horizontal swaps in a new drawable through setType. Every change to
 * horizontal, color or visible ends in updateDrawable, which copies the view's color and
 * visibility onto whichever drawable is current.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Color
import android.view.View

internal class BackgroundView(context: Context) : View(context) {
    var horizontal = false
        set(value) {
            // Returning early keeps the current drawable and its running animators when the value
            // does not change.
            if (field == value) return
            field = value
            setType(if (value) {
                HorizontalBackground()
            } else {
                CircularBackground()
            })
            // A new drawable starts black and visible, so the current settings must be pushed onto
            // it: with color red, switching to horizontal gives a black bar until this call turns
            // it red.
            updateDrawable()
        }
    private var backgroundType: Background = CircularBackground()
    
    var color: Int = Color.BLACK
        set(value) {
            field = value
            updateDrawable()
        }
    
    var visible: Boolean = true
        set(value) {
            field = value
            updateDrawable()
        }

    init {
        // This puts the circular drawable in place as the view background. The defaults of color
        // and visible already match the drawable's own, so no updateDrawable is needed here.
        setType(CircularBackground())
    }

    private fun setType(backgroundType: Background) {
        this.backgroundType = backgroundType
        val drawable = when (backgroundType) {
            is CircularBackground -> backgroundType.drawable
            is HorizontalBackground -> backgroundType.drawable
            else -> throw NoWhenBranchMatchedException()
        }
        background = drawable
    }
    
    fun updateDrawable() {
        // Update color and visibility for the current drawable
        when (val type = backgroundType) {
            is CircularBackground -> {
                val drawable = type.drawable
                // Each value is written and the drawable redrawn only when it differs, so repeated
                // setter calls with the same value do no work.
                if (drawable.color != color) {
                    drawable.color = color
                    drawable.backgroundPaint.color = color
                    drawable.invalidateSelf()
                }
                if (drawable.visible != visible) {
                    drawable.visible = visible
                    drawable.fadeAnimator.setVisible(visible)
                }
            }
            is HorizontalBackground -> {
                val drawable = type.drawable
                if (drawable.color != color) {
                    drawable.color = color
                    drawable.invalidateSelf()
                }
                if (drawable.visible != visible) {
                    drawable.visible = visible
                    drawable.fadeAnimator.setVisible(visible)
                }
            }
        }
    }
}
