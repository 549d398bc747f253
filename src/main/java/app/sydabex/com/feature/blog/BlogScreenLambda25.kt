/*
 * Stores a float in the shared float state. Variants 0 to 2 take the argument as a Float as it is.
 * Any other variant reads the pixel width of measured layout coordinates instead.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Callbacks that write a float into [state]; [variant] selects which body runs.
 */
class BlogScreenLambda25(
    val state: MutableFloatState,
    val variant: Int,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (variant) {
            0 -> state.floatValue = arg as Float
            1 -> state.floatValue = arg as Float
            2 -> {
                val floatValue = arg as Float
                state.floatValue = floatValue
            }
            else -> {
                val coordinates = arg as LayoutCoordinates
                // Measured width, never below 1
                val width = coordinates.size.width.toFloat()
                // A width of 0 px is stored as 1.0, while 320 px stays 320.0.
                state.floatValue = if (width < 1.0f) 1.0f else width
            }
        }
    }
}
