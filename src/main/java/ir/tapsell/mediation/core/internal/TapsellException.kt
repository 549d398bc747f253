package ir.tapsell.mediation.core.internal

/**
 * An error raised by the SDK itself.
 */
open class TapsellException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
