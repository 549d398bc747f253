/*
 * Checks that WorkManager is available and retries through cpuExecutor with RETRY_DELAY. classId 0
 * schedules a classId 1 check. classId 1 calls WorkManagerImpl.getInstance and completes
 * coreLifecycle.workManagerInitState on success.
 */
package ir.tapsell.mediation.core.internal

import androidx.work.impl.WorkManagerImpl

import ir.tapsell.mediation.core.internal.log.Tlog

internal class WorkManagerInitLambda(private val initializer: WorkManagerInitializer, private val classId: Int) : Function0<Unit> {
	override fun invoke() {
		when (classId) {
			0 -> {
				cpuExecutor(WorkManagerInitializer.RETRY_DELAY, WorkManagerInitLambda(initializer, 1))
			}
			else -> { // 1
				initializer.run {
					try {
						WorkManagerImpl.getInstance(context)
						Tlog.trace("Initialization", "WorkManager is initialized.")
						coreLifecycle.workManagerInitState.complete()
					} catch (e: Exception) {
						// attempts lives on the shared initializer, so failures count across
						// lambdas: starting from 0, the third failing check logs the error instead
						// of rescheduling.
						if (attempts < 2) {
							attempts++
							cpuExecutor(WorkManagerInitializer.RETRY_DELAY, WorkManagerInitLambda(this, 0))
						} else {
							Tlog.error(
								"Tapsell", "Initialization",
								"WorkManager is needed by Tapsell library but is not initialized. It's probably because you have disabled " +
									"WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate " +
									"or a ContentProvider"
							)
						}
					}
				}
			}
		}
	}
}
