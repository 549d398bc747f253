package ir.tapsell.mediation.core.utils.common.rx

/**
 * Subscribes [onNext] to the relay; errors thrown by it are dropped.
 */
fun <T> Relay<T>.justDo(onNext: (T) -> Unit) = subscribe(JustDoLambda, onNext)
