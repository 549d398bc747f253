/*
 * Packs three small tasks into one Runnable, picked by classId and applied to target. Cases 0 and
 * 1, built from a FrameLayout, only reset the connected flag, and case 1 also needs a non-null
 * target. Case 2, built from a connectivity callback, records the new connection state on the
 * callback's monitor and tells the monitor's listener only when that state changed.
 */
package ir.tapsell.mediation.billboard.internal;

import android.widget.FrameLayout;

import com.bumptech.glide.manager.SingletonConnectivityReceiver$FrameworkConnectivityMonitorPostApi24;
import com.bumptech.glide.manager.SingletonConnectivityReceiver$FrameworkConnectivityMonitorPostApi24$1;
import com.bumptech.glide.util.Util;

import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout;

/**
 * Runs one of several small tasks chosen by {@link #classId}: clearing the flag for an
 * aspect-ratio layout (0 and 1) or publishing a connectivity change to the monitor's listener.
 */
public final class MergedRunnable implements Runnable {
    public final int classId;
    public final Object target;
    /**
     * In case 2, the state to publish; cases 0 and 1 clear it when run.
     */
    public boolean connected;

    /**
     * classId should be 0 or 1; any other value reaches the default branch, where casting the
     * FrameLayout throws ClassCastException.
     */
    public MergedRunnable(FrameLayout frameLayout, int classId) {
        this.classId = classId;
        this.target = frameLayout;
    }

    public MergedRunnable(SingletonConnectivityReceiver$FrameworkConnectivityMonitorPostApi24$1 monitorCallback, boolean connected) {
        this.classId = 2;
        this.target = monitorCallback;
        this.connected = connected;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object receiver = this.target;
        switch (this.classId) {
            case 0: {
                this.connected = false;
                int i = AspectRatioFrameLayout.$r8$clinit;
                return;
            }
            case 1: {
                this.connected = false;
                int i = androidx.media3.ui.AspectRatioFrameLayout.$r8$clinit;
                ((androidx.media3.ui.AspectRatioFrameLayout) receiver).getClass();
                return;
            }
            default:
                SingletonConnectivityReceiver$FrameworkConnectivityMonitorPostApi24$1 monitorCallback = (SingletonConnectivityReceiver$FrameworkConnectivityMonitorPostApi24$1) receiver;
                monitorCallback.getClass();
                // Glide's check throws unless this runs on the main thread, so post this runnable
                // there.
                Util.assertMainThread();
                SingletonConnectivityReceiver$FrameworkConnectivityMonitorPostApi24 monitor = monitorCallback.this$0;
                boolean wasConnected = monitor.isConnected;
                boolean isConnected = this.connected;
                monitor.isConnected = isConnected;
                // Repeats are dropped: false then false sends nothing, while false then true calls
                // onConnectivityChanged(true) once.
                if (wasConnected != isConnected) {
                    monitor.listener.onConnectivityChanged(isConnected);
                    return;
                }
                return;
        }
    }
}
