/*
 * Each id casts target to the one type that id expects, so a mismatched pair throws
 * ClassCastException when invoked. Id 0 reports a timeout failure to a timed adapter init. Id 1
 * may schedule a default waterfall request. Id 2 builds the Sentry API, applies the log and
 * schedule config, and registers ids 3 and 4 to apply them again. Id 5 wires the session and
 * lifecycle subscriptions.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.common.rx.Filter
import ir.tapsell.mediation.sentry.SentryInitializer
import ir.tapsell.mediation.sentry.internal.SentryApi
import ir.tapsell.mediation.sentry.internal.SentryLogHandler
import ir.tapsell.mediation.sentry.internal.SentryReportScheduler
import ir.tapsell.mediation.session.SessionInitializer
import ir.tapsell.mediation.session.internal.FlagSetter
import ir.tapsell.mediation.session.internal.SessionCallback
import ir.tapsell.mediation.session.internal.SessionEventFilters
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.core.internal.appStatus

/**
 * Runs one of several unrelated tasks on [target], selected by [classId].
 */
class BootstrapTask(
    private val target: Any,
    private val classId: Int,
) : () -> Any {
    override fun invoke(): Any = when (classId) {
        // If a success or failure already cleared awaitingResult, this failure returns without
        // effect.
        0 -> { (target as TimedAdapterInit).onFailure("Tapsell timeout") }
        1 -> {
            val state = target as MediatorState
            // A request is scheduled only when the app is not disabled and no waterfalls are held
            // yet. Otherwise the id does nothing.
            if (!state.tapsellConfig.appStatus.isDisabled() && state.waterfalls.isEmpty()) {
                state.taskScheduler.scheduleTask(DefaultWaterfallsRequestTaskOptions)
            }
            Unit
        }
        2 -> {
            val initializer = target as SentryInitializer
            val networkCourier = initializer.networkCourier
            // The created service replaces the courier's api, built with the courier's own service
            // config.
            networkCourier.api = networkCourier.courier.createService(
                "https://sentry.invalid/",
                SentryApi::class.java,
                networkCourier.serviceConfig,
            ) as SentryApi

            val sentryLogHandler = initializer.sentryLogHandler
            // The config is applied once now and again on each config update through a fresh id 3
            // task. The scheduler below follows the same pattern with id 4.
            sentryLogHandler.applyLogConfig()
            sentryLogHandler.settings.config
                .onConfigUpdate(BootstrapTask(sentryLogHandler, 3))

            val schedulingController = initializer.schedulingController
            schedulingController.applyScheduleConfig()
            schedulingController.settings.config
                .onConfigUpdate(BootstrapTask(schedulingController, 4))
            Unit
        }
        3 -> (target as SentryLogHandler).applyLogConfig()
        4 -> (target as SentryReportScheduler).applyScheduleConfig()
        5 -> {
            val initializer = target as SessionInitializer
            val appState = initializer.appState
            // Foreground sets the app state flag to true and background sets it to false.
            appState.appLifecycleListener.onForeground.justDo(FlagSetter(appState, true))
            appState.appLifecycleListener.onBackground.justDo(FlagSetter(appState, false))

            val sessionProvider = initializer.sessionProvider
            with(sessionProvider.sessionEvents) {
                // Filters and callbacks are attached alternately: the primary filter before
                // callback 5, the secondary filter before callback 1.
                filters.add(Filter(SessionEventFilters.primaryFilter))
                justDo(SessionCallback(sessionProvider, 5))
                filters.add(Filter(SessionEventFilters.secondaryFilter))
                justDo(SessionCallback(sessionProvider, 1))
            }

            val appLifecycleNotifier: AppLifecycleNotifier = sessionProvider.appLifecycleNotifier
            // Each lifecycle event gets two session callbacks, ids 0 and 2 on foreground and ids 3
            // and 4 on background.
            appLifecycleNotifier.onForeground.subscribe(
                SessionCallback(sessionProvider, 0),
                SessionCallback(sessionProvider, 2),
            )
            appLifecycleNotifier.onBackground.subscribe(
                SessionCallback(sessionProvider, 3),
                SessionCallback(sessionProvider, 4),
            )

            val sentryDataProvider = initializer.sentryDataProvider
            // Adds the data provider to the collectors the Sentry reporter gathers report data
            // from.
            sentryDataProvider.sentry
                .reportDataCollector
                .collectors
                .add(sentryDataProvider)
            Unit
        }
        // Any other id names no task here.
        else -> Unit
    }

}
