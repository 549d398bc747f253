package ir.tapsell.mediation.core.utils

/** The device's advertising id as Google Play services reports it. */
data class AdvertisingInfo(val id: String?, val limitAdTrackingEnabled: Boolean)
