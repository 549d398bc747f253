/*
 * Int-state action chosen by classId: 0 reads the state as a fraction of 100, 1 resets it to 0,
 * and any other value increments it.
 */
package app.sydabex.com.feature.webpage

import androidx.compose.runtime.MutableIntState
import app.sydabex.com.ui.navigation.PushSlideSpec

internal class WebPageScreenLambda5(
    private val state: MutableIntState,
    private val classId: Int,
) : () -> Any {

    override operator fun invoke() = when (classId) {
        // For example, 45 gives 0.45f.
        0 -> state.intValue / 100f
        1 -> {
            val defaultValue = PushSlideSpec
            // Assignment branches evaluate to Unit, so the overall result type is Any.
            state.intValue = 0
        }

        else -> {
            val defaultValue = PushSlideSpec
            state.intValue = state.intValue + 1
        }
    }
}
