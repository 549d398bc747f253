/*
 * Builds a view outline from a Shape: a rounded rectangle with its own radius per corner, a
 * rounded rectangle with one radius, or a circle. Sizes come from targetView, not the view passed
 * to getOutline, and are read at each call, so the outline follows targetView's current size.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

import ir.tapsell.mediation.billboard.ad.draw.shape.CircleShape
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape

/**
 * Custom view outline provider to support multiple shapes based on the provided Shape instance.
 */
internal class ShapeOutlineProvider(
    private val shape: Shape,
    private val targetView: View
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        when (shape) {
            is Shape.Rounded -> {
                // Create a custom path with varying corner radii
                val path = Path().apply {
                    // Radii come as x,y pairs per corner, clockwise from top-left, and each pair
                    // repeats one value so corners are circular; for example, topLeft 16 and
                    // bottomRight 0 give a 16 arc at top-left and a square bottom-right.
                    addRoundRect(
                        0f, // left
                        0f, // top
                        targetView.width.toFloat(), // right
                        targetView.height.toFloat(), // bottom
                        floatArrayOf(
                            shape.topLeftRadius.toFloat(), shape.topLeftRadius.toFloat(),
                            shape.topRightRadius.toFloat(), shape.topRightRadius.toFloat(),
                            shape.bottomRightRadius.toFloat(), shape.bottomRightRadius.toFloat(),
                            shape.bottomLeftRadius.toFloat(), shape.bottomLeftRadius.toFloat()
                        ),
                        Path.Direction.CW
                    )
                }

                // Before API 30, only convex paths are accepted, through setConvexPath.
                if (Build.VERSION.SDK_INT >= 30) outline.setPath(path)
                else outline.setConvexPath(path)
            }

            is Shape.AllRounded -> outline.setRoundRect(
                0, 0, targetView.width, targetView.height, shape.radius.toFloat()
            )

            is CircleShape -> {
                // The smaller side sets both axes, so a 200x100 view gets a 100x100 circle at its
                // top-left, not centered.
                val minDimension = minOf(targetView.width, targetView.height)
                outline.setOval(0, 0, minDimension, minDimension)
            }
        }
    }
}
