package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Wraps an exception that reached a thread's end uncaught, so that it is logged as the SDK's own.
 */
class TapsellUnhandledException(message: String?, cause: Throwable) : TapsellException(message, cause)
