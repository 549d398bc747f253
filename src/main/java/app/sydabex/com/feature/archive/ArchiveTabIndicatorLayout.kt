/*
 * Measures a single child at a fraction of the available width. The report still claims the full
 * width, and the child is placed one slot width times the captured progress from the start.
 */
package app.sydabex.com.feature.archive

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints


import kotlin.math.roundToInt

class ArchiveTabIndicatorLayout(
    val tabCount: Int, 
    val progress: () -> Float,
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // The slot width is maxWidth over tabCount. For example, 900 over 3 gives 300.0, and the
        // child is then measured at 300 with a minimum width of 0.
        val f = constraints.maxWidth / tabCount.toFloat()
        val roundToInt = f.roundToInt()
        val placeable = measurable.measure(constraints.copy(minWidth = 0,maxWidth = roundToInt))
        val maxWidth = constraints.maxWidth
        val height = placeable.height
        // The layout reports the full maxWidth and the child's height.
        return scope.layout(maxWidth, height) {
            placeable.placeRelative((f * progress()).roundToInt(), 0)
        }
    }
}
