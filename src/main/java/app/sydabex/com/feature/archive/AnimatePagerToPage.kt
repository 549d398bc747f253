package app.sydabex.com.feature.archive

import androidx.compose.foundation.pager.DefaultPagerState

/**
 * Suspends until the animated scroll ends; cancelling the caller stops it.
 */
internal suspend fun DefaultPagerState.animatePagerToPage(index: Int) = animateScrollToPage(index)
