package app.sydabex.com.feature.intro

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import app.sydabex.com.ui.navigation.`AppNavGraphKt$page$1`

// Kind 0 shifts a graphics layer vertically; any other kind adds six items to a lazy row.
class UpdateGraphicsLambda(
    private val state: InfiniteTransition.TransitionAnimationState<*, *>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        if (kind == 0) {
            val scope = receiver as ReusableGraphicsLayerScope
            val offset = (state.value as Number).toFloat()
            // An offset of 1 moves the layer by 3dp. At density 2.0 that is 6px.
            scope.translationY = scope.graphicsDensity.density * 3 * offset
        } else {
            val content = receiver as LazyListIntervalContent
            val itemContent = `AppNavGraphKt$page$1`(state, 2)
            // All six items share one item lambda built from the same animation state.
            LazyListIntervalContent.`items$default`(content, 6, ComposableLambdaImpl(-1272567192, itemContent, true))
        }
    }
}
