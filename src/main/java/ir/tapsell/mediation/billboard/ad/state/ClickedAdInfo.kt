/*
 * Pairs an ad id with the tag of the element clicked in it.
 */
package ir.tapsell.mediation.billboard.ad.state

data class ClickedAdInfo(
    val adId: String,
    val elementTag: String
)
