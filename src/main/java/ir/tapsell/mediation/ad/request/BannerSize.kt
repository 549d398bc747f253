package ir.tapsell.mediation.ad.request

/**
 * The banner sizes a banner request can ask for, named by width and height in dp.
 * An adaptive banner is laid out at the smallest standard size.
 */
enum class BannerSize(val width: Int, val height: Int) {
    BANNER_320_50(320, 50),
    BANNER_320_90(320, 90),
    BANNER_320_100(320, 100),
    BANNER_300_50(300, 50),
    BANNER_300_250(300, 250),
    BANNER_250_250(250, 250),
    BANNER_468_60(468, 60),
    BANNER_728_90(728, 90),
    BANNER_160_600(160, 600),
    BANNER_ADAPTIVE(320, 50),
}
