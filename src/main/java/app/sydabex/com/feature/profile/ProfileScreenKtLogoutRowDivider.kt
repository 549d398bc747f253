/*
 * Draws a 2dp progress line pinned to the bottom start of the enclosing Box. A track at 24% alpha
 * of danger lies underneath a solid danger bar whose share of the width is read from width. The
 * value is read during composition, so the bar redraws whenever that state changes.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun BoxScope.LogoutRowDivider(
    width: State<Float>,
    danger: Color,
) {
    Box(
        modifier =
            Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .height(2.dp)
                .background(danger.copy(alpha = 0.24f)),
    ) {
        // fillMaxWidth takes a fraction of the track's width: for example, 0.5 fills half the
        // track from the start edge, and 0 draws no visible bar.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth(width.value)
                    .height(2.dp)
                    .background(danger),
        )
    }
}
