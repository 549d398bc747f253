package ir.tapsell.mediation.billboard.internal

/**
 * How an image element's picture is scaled into its view.
 */
enum class ContentScale {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}

/**
 * The ad JSON's name for [ContentScale].
 */
typealias ContentScale2 = ContentScale
