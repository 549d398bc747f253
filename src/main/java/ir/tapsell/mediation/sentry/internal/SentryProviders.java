package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.di.dagger.internal.Factory;

/**
 * Shared static factories. SentryModuleComponent wraps each of them in DoubleCheck.
 */
public abstract class SentryProviders {

    public final static Factory<ReportDataCollector> transitionProvider = ReportDataCollector::new;

    public final static Factory<LogStorage> lockProvider = LogStorage::new;
}
