/*
 * Sends a batch of events through the courier's event API in one suspend call. It returns a Result
 * whose failure holds any thrown exception, including a TapsellException with the HTTP code and
 * message for unsuccessful responses.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.TapsellException

import kotlinx.coroutines.CoroutineScope

internal class SendEventsLambda(
    private val scope: CoroutineScope,
    private val caller: NetworkCourier,
    private val events: List<Event>,
) {
    suspend operator fun invoke(): Result<Unit> {
        return runCatching {
            val response = caller.eventApi.sendEvents(events)
            if (!response.isSuccessful) {
                throw TapsellException("Error sending events: ${response.code()} - ${response.message()}")
            }
        }
    }
}
