/*
 * A one-argument function that ignores its input and does nothing.
 */
package ir.tapsell.mediation.core.utils.common.rx

object JustDoLambda: Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
    }
}
