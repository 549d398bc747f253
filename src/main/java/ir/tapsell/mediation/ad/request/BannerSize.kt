package ir.tapsell.mediation.ad.request

/**
 * The banner sizes a banner request can ask for, named by width and height in dp.
 */
enum class BannerSize {
    BANNER_320_50,
    BANNER_320_90,
    BANNER_320_100,
    BANNER_300_50,
    BANNER_300_250,
    BANNER_250_250,
    BANNER_468_60,
    BANNER_728_90,
    BANNER_160_600,
    BANNER_ADAPTIVE,
}
