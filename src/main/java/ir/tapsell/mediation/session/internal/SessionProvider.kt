/*
 * Gathers session state: a list of SessionActivity records stored under user_session_flow, relays
 * for session start, stop and activity-flow events, and a stream of resume/pause events. On
 * construction it subscribes to the notifier's resumed and paused relays. It then republishes each
 * activity name on sessionEvents, paired with true for a resume or false for a pause.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.session.SessionActivity
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier

internal class SessionProvider(
    val appLifecycleNotifier: AppLifecycleNotifier,
    val sessionIdProvider: SessionIdProvider,
    val taskScheduler: TaskScheduler, val config: CoreConfig,
    tapsellStorage: TapsellStorage
) {
    val sessionFlow = tapsellStorage.createStoredList(
        "user_session_flow",
        SessionActivity::class.java
    )

    /**
     * Start, stop and activity-flow events are kept on separate relays.
     */
    val sessionStartRelay = BehaviorRelay<SessionStart>()
    val sessionEndRelay = BehaviorRelay<SessionStop>()
    val activityFlowRelay = BehaviorRelay<String>()

    /** Each activity resume (true) and pause (false), with the activity's name. */
    val sessionEvents = PublishRelay<Pair<String, Boolean>>()

    init {
        // When activity Main resumes, ("Main", true) is emitted; its later pause emits ("Main",
        // false).
        appLifecycleNotifier.resumedRelay.justDo { sessionEvents.onNext(it to true) }
        appLifecycleNotifier.pausedRelay.justDo { sessionEvents.onNext(it to false) }
    }
}
