/*
 * Wraps one of three deferred calls as a no-argument function: log the counts of sent reports and
 * then run a follow-up callback, report an ad failure, or report an ad close.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.report.Report
import kotlin.jvm.internal.Lambda

/**
 * Runs one of several captured calls, selected by [classId], on [instance] with [argument].
 */
class DispatchLambda(val instance: Any?, val classId: Int, val argument: Any?) : Lambda<Any?>(0), Function0<Any?> {

	override fun invoke() : Any? {
		when (classId) {
			// Groups reports by class simple name and logs each group's size, so three reports of
			// two types log two entries, before invoking the callback.
			25 -> {
				(this.instance as List<Report>).groupBy { it.javaClass.kotlin.simpleName }.map { it.key to it.value.size }.toMap().let { counts -> Tlog.debug("Mediator", "Report", "Reports were successfully sent.", Pair("Count", counts)) }
				(argument as Function0<*>).invoke()
			}

			26 -> (instance as AdStateListener).onAdFailed(argument as String)
			27 -> (instance as ClosableAdStateListener).onAdClosed(argument as AdShowCompletionState)

		}
		// An unmatched classId does nothing; every path returns Unit.
		return Unit
	}

}
