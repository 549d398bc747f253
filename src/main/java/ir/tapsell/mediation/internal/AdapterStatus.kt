package ir.tapsell.mediation.internal

/**
 * Whether an ad network's adapter can take a request: [AvailableStatus] with the adapter, or an
 * [AdapterError] saying why not.
 */
abstract class AdapterStatus(val reason: String)
