package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.CoreConfig

/**
 * The sentry module's settings, read from the SDK config; with no dsn or envelope url configured
 * nothing is sent.
 */
class SentryConfig(val config: CoreConfig) {
    val dsn: String get() = config.getString("sentryDsn", "")

    val envelopeUrl: String get() = config.getString("sentryEnvelopeUrl", "")
}
