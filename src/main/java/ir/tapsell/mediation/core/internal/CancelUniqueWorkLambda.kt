/*
 * Callable that cancels the WorkManager unique work named workName through
 * WorkManagerImpl.getInstance with the scheduler's context; every classId value does the same
 * thing.
 */
package ir.tapsell.mediation.core.internal

import androidx.work.impl.WorkManagerImpl

import ir.tapsell.mediation.core.internal.task.TaskScheduler

class CancelUniqueWorkLambda(private val scheduler: TaskScheduler, private val workName: String, private val classId: Int) : Function0<Unit> {
	override fun invoke() {
		when (classId) {
			0 -> {
				WorkManagerImpl.getInstance(scheduler.context).cancelUniqueWork(workName)
			}
			else -> {
				WorkManagerImpl.getInstance(scheduler.context).cancelUniqueWork(workName)
			}
		}
	}
}
