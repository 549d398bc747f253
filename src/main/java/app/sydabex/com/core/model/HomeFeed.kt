package app.sydabex.com.core.model

/**
 * Home screen content. Each list defaults to empty, so partial feeds still build.
 */
data class HomeFeed(
    val featured: List<FeaturedItem> = emptyList(),
    val sections: List<HomeSection> = emptyList(),
    val browseGenres: List<Genre> = emptyList(),
)
