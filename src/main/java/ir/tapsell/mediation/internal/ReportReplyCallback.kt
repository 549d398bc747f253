package ir.tapsell.mediation.internal

/**
 * The report poster's reply callbacks, selected by [classId]: 0 runs [target], a no-argument
 * function, once a reply has come, whatever it holds; any other id hands the error to [target].
 */
class ReportReplyCallback(private val target: Any, private val classId: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> (target as () -> Any?).invoke()
            else -> (target as (Throwable) -> Any?).invoke(p1 as Throwable)
        }
    }
}
