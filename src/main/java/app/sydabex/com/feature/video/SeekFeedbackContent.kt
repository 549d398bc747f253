/*
 * Small seek-feedback pieces driven by an integer direction: an entry wrapper for animated
 * content, a plain text label, and a badge that appears only for positive values.
 */
package app.sydabex.com.feature.video

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable internal fun AnimatedVisibilityScope.SeekFeedbackEnter(dir: Int) {
    // Forces left-to-right layout so that SeekFeedbackRow puts a negative dir's bubble on the left
    // edge and any other dir's bubble on the right, even under a right-to-left locale.
    androidx.compose.runtime.CompositionLocalProvider(
        androidx.compose.ui.platform.LocalLayoutDirection provides androidx.compose.ui.unit.LayoutDirection.Ltr,
    ) { SeekFeedbackRow(dir) }
}

@Composable internal fun RowScope.SeekFeedbackText(dir: Int) {
    Text(dir.toString())
}

@Composable internal fun BoxScope.SeekFeedbackBadged(dir: Int) {
    // Zero and negative values draw nothing.
    if (dir > 0) Badge { SeekFeedbackText(dir) }
}
