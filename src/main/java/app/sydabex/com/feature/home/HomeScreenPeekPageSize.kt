/*
 * Sizes each pager page to leave the next one peeking.
 */
package app.sydabex.com.feature.home

import androidx.compose.foundation.pager.PageSize
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

private object HomeScreenPeekPageSize : PageSize {
    /**
     * Example: 1080px space, 24px spacing, density 3 gives 1080-24-96 = 960px.
     */
    override fun Density.calculateMainAxisPageSize(
        availableSpace: Int,
        pageSpacing: Int,
    ): Int = availableSpace - pageSpacing - 32.dp.roundToPx()
}
