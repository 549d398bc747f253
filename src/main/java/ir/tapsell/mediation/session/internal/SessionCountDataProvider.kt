/*
 * Gives Sentry a Session Count entry equal to the stored session number plus one, so a stored 4
 * reports 5.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.data.SentryDataProvider

internal class SessionCountDataProvider(
    val sessionIdProvider: SessionIdProvider,
    val sentry: Sentry
) : SentryDataProvider {
    override fun provideData(): Map<String, Any> {
        return mapOf("Session Count" to sessionIdProvider.sessionNumber + 1)
    }
}
