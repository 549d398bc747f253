package ir.tapsell.mediation.session.lifecycle

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.core.utils.common.seconds

/**
 * Passes on the host app's activity pauses and resumes, each with the activity's name, and tells
 * when the app as a whole comes to the foreground or goes to the background. Leaving one activity
 * for another is no trip to the background: a pause counts only when no resume follows within a
 * second.
 */
class AppLifecycleNotifier {
    val pausedRelay = BehaviorRelay<String>()
    val resumedRelay = BehaviorRelay<String>()

    val onForeground = PublishRelay<String>()
    val onBackground = PublishRelay<String>()

    private var foreground = false
    private var pendingPause: String? = null

    init {
        resumedRelay.justDo { name ->
            val cameToForeground = synchronized(this) {
                pendingPause = null
                (!foreground).also { foreground = true }
            }
            if (cameToForeground) onForeground.onNext(name)
        }
        pausedRelay.justDo { name -> synchronized(this) { pendingPause = name } }
        pausedRelay.debounce(seconds(1L))
        pausedRelay.justDo { name ->
            val wentToBackground = synchronized(this) {
                (foreground && pendingPause == name).also { if (it) foreground = false }
            }
            if (wentToBackground) onBackground.onNext(name)
        }
    }
}
