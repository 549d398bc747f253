/*
 * Declares one abstract hook that draws a corner into a ShapePath.
 */
package app.sydabex.com.ui.components

import com.google.android.material.shape.ShapePath

abstract class CornerPathTreatment {
    abstract fun getCornerPath(shapePath: ShapePath, angle: Float, interpolation: Float)
}
