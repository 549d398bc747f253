package app.sydabex.com.ui.components

import androidx.compose.foundation.lazy.LazyListScope
import app.sydabex.com.feature.archive.ArchiveLoadingItem

/** Fills a LazyColumn with ten skeleton placeholders. */
class ArchiveLoadingColumnItems(private val shimmer: SkeletonShimmer) :
    (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        // Every placeholder shares one shimmer, so all ten bands move in step rather than each
        // running its own animation.
        content.items(10) { ArchiveLoadingItem(shimmer = shimmer, compact = true) }
    }
}

/** Fills a LazyRow with four skeleton placeholders. */
class ArchiveLoadingRowItems(private val shimmer: SkeletonShimmer) :
    (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        content.items(4) { ArchiveLoadingItem(shimmer = shimmer, compact = false) }
    }
}
