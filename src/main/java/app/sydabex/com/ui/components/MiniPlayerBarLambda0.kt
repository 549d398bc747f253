/*
 * Writes an int into a state from a one-argument callback. With classId 0 the argument must be an
 * IntSize and its width is stored; any other id expects an Int and stores it directly.
 */
package app.sydabex.com.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

internal class MiniPlayerBarLambda0(
    private val state: MutableIntState,
    private val classId: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {

        when (classId) {

            // Stores the measured width in pixels.
            0 -> {
                // The casts throw if the argument's type does not match classId.
                val it = p1 as IntSize
                state.intValue = it.width
            }

            else -> {
                val it = p1 as Int
                val value = it
                state.intValue = value
            }
        }
    }
}
