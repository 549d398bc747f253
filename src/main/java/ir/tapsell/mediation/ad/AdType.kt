package ir.tapsell.mediation.ad

/**
 * The ad formats the mediator requests and shows; JSON carries the constant names.
 */
enum class AdType {
    REWARDED,
    INTERSTITIAL,
    BANNER,
    NATIVE,
    PRE_ROLL,
    APP_OPEN,
}
