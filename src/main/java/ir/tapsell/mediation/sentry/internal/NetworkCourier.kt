/*
 * Holds the network pieces for sentry. sendLog passes its arguments straight to the envelope
 * sender and returns that sender's Result, while api starts out null.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator

/**
 * Sends logs and reports to sentry through [sender].
 */
class NetworkCourier(
    val courier: ServiceGenerator,
    val serviceConfig: TapsellMoshi,
    private val sender: SentryEnvelopeSender,
) {
    var api: SentryApi? = null

    /**
     * Suspends, so it has to be called from a coroutine.
     */
    suspend fun sendLog(message: String?, level: LogLevel, data: Map<String, Any?>, throwable: Throwable?): Result<Unit> =
        sender.captureEvent(message, level, data, throwable)
}
