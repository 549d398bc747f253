/*
 * Pairs an ad id with the message describing its show failure.
 */
package ir.tapsell.mediation.billboard.ad.state

data class FailedAdInfo(
    val adId: String,
    val message: String
)
