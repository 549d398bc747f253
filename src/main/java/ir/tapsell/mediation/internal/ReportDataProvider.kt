/*
 * Supplies Sentry with mediation diagnostics: report counts, unproxied hosts and proxy failure
 * counts.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.data.SentryDataProvider

internal class ReportDataProvider(
    val sentry: Sentry?,
    private val reportManager: ReportManager,
    private val proxyManager: TapsellProxySelector,
) : SentryDataProvider {
    override fun provideData(): Map<String, Any?> {
        // Counts stored reports per class simple name; for example, two reports of one class and
        // one of another give {A=2, B=1}.
        val reportsInfo = reportManager.reportList.toList().groupBy { it::class.simpleName }.mapValues { it.value.size }
        val notProxiedHosts = proxyManager.unproxiedHosts.toList()
        // The proxy data is copied and then cleared, so each call reports only what was gathered
        // since the previous call.
        proxyManager.unproxiedHosts.clear()
        val proxyFailures = proxyManager.failureCounts.mapKeys { it.key.toString() }
        proxyManager.failureCounts.clear()
        return mapOf(
            "MediationReportsStorage" to reportsInfo,
            "MediationNotProxiedDomains" to notProxiedHosts,
            "MediationProxyFailure" to proxyFailures
        )
    }
}
