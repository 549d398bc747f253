/*
 * Sets a graphics layer's transform from a Float state, with the code fixed at construction
 * choosing which layer properties are written.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

private class GraphicsLayerLambda(
    private val actionCurrentPosition: State<Float>,
    private val actionTimerRemainingMs: Int
) : Function1<ReusableGraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: ReusableGraphicsLayerScope) {
        when (actionTimerRemainingMs) {
            // Codes 0, 2, 3 and any code other than 1 set both scale axes to the state value, so a
            // value of 0.9 draws at 90% size.
            0 -> {
                graphicsLayer.scaleX = actionCurrentPosition.value
                graphicsLayer.scaleY = actionCurrentPosition.value
            }
            1 -> {
                // Only code 1 fades: alpha is the value times 0.34 while scale stays at 1.22, so a
                // value of 1.0 gives alpha 0.34 and 0.5 gives 0.17.
                graphicsLayer.alpha = actionCurrentPosition.value * 0.34f
                graphicsLayer.scaleX = 1.22f
                graphicsLayer.scaleY = 1.22f
            }
            2 -> {
                        graphicsLayer.scaleX = actionCurrentPosition.value
                        graphicsLayer.scaleY = actionCurrentPosition.value
            }
            3 -> {
                        graphicsLayer.scaleX = actionCurrentPosition.value
                        graphicsLayer.scaleY = actionCurrentPosition.value
            }
            else -> {
                graphicsLayer.scaleX = actionCurrentPosition.value
                graphicsLayer.scaleY = actionCurrentPosition.value
            }
        }
    }
}
