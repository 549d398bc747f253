package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Requests are refused while the app is not active in the mediation panel.
 */
object InactiveAppStatusError : TapsellException("The application is not active. Ads cannot be requested.")

/**
 * A request's stored state does not match the step it is at.
 */
class InvalidRequestStateError(message: String) : TapsellException(message)
