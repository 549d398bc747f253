/*
 * Holds the zone id and ad id the legacy SDK needs to show one ad.
 */
package ir.tapsell.mediation.adapter.legacy.internal

data class FullScreenAdInfo(
    val zoneId: String,
    val adId: String,
)
