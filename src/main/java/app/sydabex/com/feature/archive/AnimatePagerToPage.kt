/*
 * Suspending pager helper that animates to the given page index.
 */
package app.sydabex.com.feature.archive

import androidx.compose.foundation.pager.PagerState

internal suspend fun PagerState.animatePagerToPage(index: Int) = animateScrollToPage(index)
