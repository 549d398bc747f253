/*
 * Posts one stored log, named by the "log-id" input, as a background task. perform() fetches the
 * Sentry component, takes the log storage and courier from it, looks up the log, sends its
 * message, level, data and throwable, and drops the entry after delivery. A missing component or
 * missing log-id throws instead of returning a result.
 */
package ir.tapsell.mediation.sentry.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult
import ir.tapsell.mediation.sentry.internal.LogStorage
import ir.tapsell.mediation.sentry.internal.NetworkCourier
import ir.tapsell.mediation.sentry.internal.SentryModuleComponent

internal class SentryLogPosterTask(context: Context, workerParameters: WorkerParameters) :
  CoroutineTapsellTask("SentryLogPosterTask", context, workerParameters) {

  /**
   * Both fields are assigned at the start of each perform(), so reading them earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var logStorage: LogStorage
  private lateinit var networkCourier: NetworkCourier

  override suspend fun perform(): TaskResult {
    val sentryComponent = TapsellInternals.getComponent(SentryModuleComponent::class.java) ?: throw ComponentNotAvailableException(
      "Sentry"
    )

    logStorage = sentryComponent.lockProvider.get()
    networkCourier = sentryComponent.dataProvider.get()

    val logId = inputData.getString("log-id")
      ?: throw IllegalArgumentException("no log-id found in sentry-log-poster-task")

    // A log that is no longer stored has nothing left to post
    val log = logStorage.logs.get(logId) ?: return TaskResult.Success

    // Any send failure returns Retry. The stored log is removed once the send succeeds.
    networkCourier.sendLog(
      log.message,
      log.level,
      log.data,
      log.throwable
    ).fold(
      onSuccess = {
        logStorage.logs.remove(logId)
      },
      onFailure = {
        return TaskResult.Retry
      }
    )

    // Reached only after delivery, because fold is inline and the failure lambda returns Retry
    // straight out of perform().
    return TaskResult.Success
  }
}
