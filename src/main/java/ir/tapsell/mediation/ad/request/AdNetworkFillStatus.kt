package ir.tapsell.mediation.ad.request

/**
 * What one ad network answered within a request's waterfall.
 */
enum class AdNetworkFillStatus {
    FILLED,
    LATE_FILL,
    FAILED,
    UNREACHED,
}
