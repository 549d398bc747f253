/*
 * Runs each submitted command on the Android main thread by posting it to a Handler bound to the
 * main Looper.
 */
package ir.tapsell.mediation.core.internal

import android.os.Handler
import android.os.Looper
import ir.tapsell.mediation.core.utils.common.Time

internal class MainThreadExecutor(name: String,ordinal: Int) : TapsellExecutor(name,ordinal) {

    override fun execute(command: Runnable) {
        Handler(Looper.getMainLooper()).post { command.run() }
    }

    override fun schedule(time: Time, task: () -> Any?) {
        throw NullPointerException()
    }

}
