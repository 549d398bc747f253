/*
 * Reports one event string through the courier's event API, returning a Result whose failure holds
 * a TapsellException with the HTTP code and message when the response is unsuccessful.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

import kotlinx.coroutines.CoroutineScope

internal class CallbackSendLambda(
    private val scope: CoroutineScope,
    private val caller: NetworkCourier,
    private val event: String,
) {

    suspend operator fun invoke() = runCatching {
        val response = caller.eventApi.reportUrl(event)
        if (!response.isSuccessful) {
            throw TapsellException("Error calling callback: ${response.code()} - ${response.message()}")
        }
    }
}
