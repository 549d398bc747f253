/*
 * Adds nothing to Relay; unlike BehaviorRelay it keeps no last value.
 */
package ir.tapsell.mediation.core.utils.common.rx;

public final class PublishRelay<T> extends Relay<T> { }
