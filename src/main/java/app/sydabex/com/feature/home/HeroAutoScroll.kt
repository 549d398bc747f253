package app.sydabex.com.feature.home

/** Advances the hero pager by one page every three seconds while [loop] is set. */
suspend fun heroAutoScroll(
    loop: kotlin.Boolean,
    pagerState: androidx.compose.foundation.pager.PagerState,
) {
    if (!loop) return
    kotlinx.coroutines.delay(3000L)
    while (true) {
        // The index only grows; HeroPageContent wraps each page back into the item list.
        pagerState.animateScrollToPage(
            pagerState.currentPage + 1
        )
        kotlinx.coroutines.delay(3000L)
    }
}
