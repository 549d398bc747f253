// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk.bannerads

/** Banner sizes the outside SDK serves. */
enum class TapsellBannerType {
    BANNER_320x50,
    BANNER_300x250,
    BANNER_320x100,
    BANNER_250x250,
}
