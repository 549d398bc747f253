/*
 * Turns Android activity lifecycle callbacks into relay events. Only pause and resume are handled:
 * each forwards the activity's simple class name to the matching relay on the notifier. All other
 * callbacks do nothing.
 */
package ir.tapsell.mediation.session.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle

import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier

internal class ActivityLifecycleTracker(
    val appLifecycleNotifier: AppLifecycleNotifier
) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityPaused(activity: Activity) {
        // The trace and the relay push run inside the block handed to TapsellUtils.cpuExecutor,
        // not directly in the callback.
        TapsellUtils.cpuExecutor {
            Tlog.trace(
                "Lifecycle",
                "Activity ${activity.javaClass.simpleName} was paused."
            )
            // Subscribers get only the simple class name, so activities with the same simple name
            // in different packages look identical downstream.
            appLifecycleNotifier.pausedRelay.accept(activity.javaClass.simpleName)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        TapsellUtils.cpuExecutor {
            Tlog.trace(
                "Lifecycle",
                "Activity ${activity.javaClass.simpleName} was resumed."
            )
            appLifecycleNotifier.resumedRelay.accept(activity.javaClass.simpleName)
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
