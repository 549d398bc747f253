package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.sentry.data.SentryDataProvider

/**
 * The providers whose data goes into each sentry report.
 */
class ReportDataCollector {
    val collectors: MutableList<SentryDataProvider> = java.util.concurrent.CopyOnWriteArrayList()
}
