package ir.tapsell.mediation.core.internal.log

/**
 * The SDK's shared logger.
 */
object Tlog : TapsellLogger()
