package ir.tapsell.mediation.clock.internal

/** Where a ClockSyncTask stands: waiting, synchronizing with a time server, or shut down. */
enum class SyncState { IDLE, SYNCING, STOPPED }
