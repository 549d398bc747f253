/*
 * Replays Sparkle with the captured modifier and count, rebuilding the colour from its packed Long
 * bits through toULong.
 */
package app.sydabex.com.feature.intro

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class SparkleOverlay(
    private val color: Long,
    private val modifier: Modifier,
    private val count: Int,
    changedFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() { Sparkle(Color(color.toULong()), modifier, count) }
}
