package ir.tapsell.mediation.sentry

import ir.tapsell.mediation.sentry.internal.ReportDataCollector

/**
 * The sentry module as other modules see it: they add the data they want in its reports through
 * [reportDataCollector].
 */
class Sentry(val reportDataCollector: ReportDataCollector)
