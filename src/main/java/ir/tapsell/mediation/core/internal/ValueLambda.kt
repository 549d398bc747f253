/*
 * One-argument function whose behavior depends on classId: run a stored callback, compare the
 * argument with value, return value for an Int argument, or call each listener in order.
 */
package ir.tapsell.mediation.core.internal

class ValueLambda(private val value: Any?, private val classId: Int) : Function1<Any?, Any?> {
	override fun invoke(
		it: Any?,
	): Any? {
		return when (classId) {
			0 -> {
				it as Boolean
				(value as Function0<*>)()
				Unit
			}
			1 -> {
				it == value
			}
			2 -> {
				it as Int
				value
			}
			3 -> {
				it as Int
				value
			}
			else -> {
				val listeners = value as List<Function1<Any?, Any?>>
				for (i in 0 until listeners.size) {
					listeners[i](it)
				}
				Unit
			}
		}
	}
}
