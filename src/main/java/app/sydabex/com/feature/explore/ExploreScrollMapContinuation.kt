/*
 * Keeps the progress of one suspended call to outer.emit. When resumed, it stores the incoming
 * result, sets the sign bit of label and calls emit again with a null value and this continuation.
 */
package app.sydabex.com.feature.explore

import coil.compose.`ConstraintsSizeResolver$size$$inlined$mapNotNull$1$2`
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ExploreScrollMapContinuation(
  private val outer: `ConstraintsSizeResolver$size$$inlined$mapNotNull$1$2`,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  var label: Int = 0
  var result: Any? = null

  override fun invokeSuspend(`$result`: Any?): Any? {
    result = `$result`
    // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label as
    // they were.
    label = label or Integer.MIN_VALUE
    return outer.emit(null, this)
  }
}
