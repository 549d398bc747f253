/*
 * Pairs a value callback with an error callback. Equality and hashing go by both lambdas, so two
 * executors match only when their function objects are equal.
 */
package ir.tapsell.mediation.core.utils.common.rx

class Executor<T>(
    val onNext: (T) -> Unit,
    val onError: (Throwable) -> Unit,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Executor<*>) return false
        return onNext == other.onNext && onError == other.onError
    }

    override fun hashCode(): Int {
        var result = onNext.hashCode()
        result = 31 * result + onError.hashCode()
        return result
    }

    override fun toString(): String =
        "Executor(onSubscribe=null, onNext=$onNext, onError=$onError)"
}
