/*
 * Lays out the loaded home screen as a single vertical lazy list. In order, it shows an optional
 * offline banner, a header when there are featured items, one row per feed section, and a
 * placeholder when there are no sections. An optional ad placement is passed to selected section
 * rows instead of getting a row of its own.
 */
package app.sydabex.com.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.ContentItem
import app.sydabex.com.core.model.HomeConfig
import app.sydabex.com.core.model.HomeFeed
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.MusicSaraTokens
import app.sydabex.com.ui.theme.ScreenHorizontalPadding

@Composable
internal fun HomeLoadedContent(
    feed: HomeFeed,
    config: HomeConfig,
    listState: LazyListState,
    isRefreshing: Boolean,
    isOffline: Boolean,
    homeAd: AdPlacement?,
    tokens: MusicSaraTokens,
    onRetryConnection: () -> Unit,
    onContentClick: (ContentItem, List<ContentItem>) -> Unit,
    onOpenArchive: (String) -> Unit,
    onOpenArtistsArchive: () -> Unit,
) {
    // The bottom padding adds the LocalBottomChromeInset value, so the last row can scroll clear
    // of that inset.
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            top = 80.dp,
            bottom = 32.dp + LocalBottomChromeInset.current,
        ),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        if (isOffline) {
            item(key = "offline-banner") {
                OfflineBanner(
                    onRetry = onRetryConnection,
                    isRefreshing = isRefreshing,
                    modifier = Modifier.padding(horizontal = ScreenHorizontalPadding),
                )
            }
        }
        // The header is keyed only by its position, unlike the banner and the section rows.
        if (feed.featured.isNotEmpty()) {
            item {
                HomeFeedHeader(feed = feed, config = config, onContentClick = onContentClick)
            }
        }
        feed.sections.forEachIndexed { sectionIndex, section ->
            val sectionNumber = sectionIndex + 1
            // Section numbers start at 1, and any position below 1 counts as 1. The ad goes with
            // the section at that position and, when repeat is above 0, with every repeat-th
            // section after it. For example, position 2 with repeat 3 marks sections 2, 5 and 8.
            // With repeat at 0 or below, only that one section is marked. A null homeAd marks
            // none.
            val showAfterThisSection = homeAd?.let { ad ->
                val position = ad.position.coerceAtLeast(1)
                sectionNumber == position ||
                    (ad.repeat > 0 && sectionNumber > position && (sectionNumber - position) % ad.repeat == 0)
            } == true
            item(key = section.key) {
                ContentSectionItem(
                    section = section,
                    onContentClick = onContentClick,
                    onOpenArchive = onOpenArchive,
                    onOpenArtistsArchive = onOpenArtistsArchive,
                    homeAd = if (showAfterThisSection) homeAd else null,
                    tokens = tokens,
                )
            }
        }
        // This placeholder can still appear below the banner and header, because those rows do not
        // depend on sections.
        if (feed.sections.isEmpty()) {
            item {
                HomeEmptySectionItem()
            }
        }
    }
}
