/*
 * Groups one inline ad handle with the request behind it, a weak reference to its activity, its
 * creation time in milliseconds and a mutable state flow that observers read.
 */
package app.sydabex.com.core.ads;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class InlineAdSlot
{
    public final InlineAd handle;
    public final InlineAdRequest request;
    /**
     * A WeakReference does not keep the activity from being garbage-collected, so get() may return
     * null.
     */
    public final WeakReference activity;
    public final long createdAtMs;
    public final MutableStateFlow<InlineAdState> mutableState;
    /**
     * Starts false and is set only by callers.
     */
    public boolean inUse;

    public InlineAdSlot(InlineAd handle, InlineAdRequest request, WeakReference activity, long createdAtMs,
            MutableStateFlow<InlineAdState> mutableState) {
        this.handle = handle;
        this.request = request;
        this.activity = activity;
        this.createdAtMs = createdAtMs;
        this.mutableState = mutableState;
    }
}
