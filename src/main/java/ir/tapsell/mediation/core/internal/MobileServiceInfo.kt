package ir.tapsell.mediation.core.internal

/** The installed Google Play services version. */
data class MobileServiceInfo(val version: Long)
