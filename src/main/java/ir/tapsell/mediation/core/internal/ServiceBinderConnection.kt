/*
 * Passes the binder from a bound service's connection callback to a waiting thread through a
 * one-slot queue.
 */
package ir.tapsell.mediation.core.internal

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import androidx.annotation.VisibleForTesting
import java.util.concurrent.ArrayBlockingQueue

@VisibleForTesting
internal class ServiceBinderConnection : ServiceConnection {
    val binderQueue = ArrayBlockingQueue<IBinder>(1)

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        try {
            // put waits while an earlier binder is still untaken; if the wait is interrupted, this
            // binder is dropped.
            binderQueue.put(iBinder)
        } catch (_: InterruptedException) {
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
    }
}
