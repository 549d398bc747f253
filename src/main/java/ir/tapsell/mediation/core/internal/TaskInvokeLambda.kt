/*
 * Callable that asks taskRunner to run the task named taskName; classId does not change what it
 * does.
 */
package ir.tapsell.mediation.core.internal

class TaskInvokeLambda(private val taskRunner: TaskRunner, private val taskName: String, private val classId: Int) : Function0<Unit> {
	override fun invoke() {
		when (classId) {
			0 -> {
				taskRunner.runTask(taskName)
			}
			else -> {
				taskRunner.runTask(taskName)
			}
		}
	}
}
