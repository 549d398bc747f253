package app.sydabex.com.feature.intro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appSurfaceAlt

// Kind 0 shifts a graphics layer vertically; any other kind adds six items to a lazy row.
class UpdateGraphicsLambda(
    private val state: State<Float>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        if (kind == 0) {
            val scope = receiver as GraphicsLayerScope
            val offset = state.value
            // An offset of 1 moves the layer by 3dp. At density 2.0 that is 6px.
            scope.translationY = scope.density * 3 * offset
        } else {
            val content = receiver as LazyListScope
            // All six placeholder thumbnails share one item content that reads the same animated
            // alpha.
            content.items(6) {
                Box(
                    modifier = Modifier
                        .size(70.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(appSurfaceAlt.copy(alpha = state.value)),
                )
            }
        }
    }
}
