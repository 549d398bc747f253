package ir.tapsell.mediation.internal

/**
 * Keeps pending and completed requests apart, each mapping a request key to a string.
 */
internal class RequestTracker(
    private val requestStateHolder: RequestRegistry,
) {

    private val pendingRequests = mutableMapOf<Any, String>()

    private val completedRequests = mutableMapOf<Any, String>()
}
