/*
 * Sends one "Sentry Report" log at INFO level. Its data combines what every collector supplies
 * with a persisted count of earlier successful reports. perform() fetches the courier and
 * collector from the Sentry component, builds the map and sends it. The counter is incremented
 * only on success; a failed send returns Retry and leaves the count unchanged.
 */
package ir.tapsell.mediation.sentry.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.PersistentCounter
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult
import ir.tapsell.mediation.sentry.internal.NetworkCourier
import ir.tapsell.mediation.sentry.internal.ReportDataCollector
import ir.tapsell.mediation.sentry.internal.SentryModuleComponent

internal class SentryReportTask(context: Context, workerParameters: WorkerParameters) :
  CoroutineTapsellTask("SentryReportTask", context, workerParameters) {

  private lateinit var networkCourier: NetworkCourier

  private lateinit var reportDataCollector: ReportDataCollector

  override suspend fun perform(): TaskResult {

    val sentryComponent =
      TapsellInternals.getComponent(SentryModuleComponent::class.java) ?: throw ComponentNotAvailableException(
        "Sentry"
      )

    networkCourier = sentryComponent.dataProvider.get()

    reportDataCollector = sentryComponent.transitionProvider.get()

    // The count lives in the core component's storage under "sentry-report-count", starting at 0.
    // The cast throws ClassCastException if coreComponent is not a CoreComponentImpl.
    val reportCounter = PersistentCounter(
      (sentryComponent.coreComponent as CoreComponentImpl).tapsellStorage(),
      "sentry-report-count",
      0
    )

    val logLevel = LogLevel.INFO

    val data = mutableMapOf<String, Any?>()

    // Maps are merged in collector order, so a later collector overwrites an earlier one's key.
    reportDataCollector.collectors.forEach {
      data += it.provideData()
    }

    // Added after the collectors, so it overrides any collector key of the same name. It carries
    // the count before this send: after two successful reports it sends 2 and the counter becomes
    // 3.
    data += "SentryReportCount" to reportCounter.get()

    networkCourier.sendLog(
      "Sentry Report",
      logLevel,
      data,
      null
    ).fold(

      onSuccess = {
        reportCounter.set(reportCounter.get() + 1)
        return TaskResult.Success
      },

        onFailure = {
          return TaskResult.Retry
        }

      )
  }
}
