package app.sydabex.com.core.ads

import android.os.Handler
import android.os.Looper

/** Delays before each retry of an inline ad load; once they are used up the load fails. */
internal val INLINE_RETRY_DELAYS_MS = longArrayOf(5_000, 20_000)

/**
 * Retries in InlineAd are posted here with their delay.
 */
internal val mainHandler = Handler(Looper.getMainLooper())

/** Ids of the ads currently shown, so the same ad is not shown twice. */
internal val adsOnScreen = mutableSetOf<String>()

/** Runs [block] right away when already on the main thread, otherwise posts it there. */
internal fun onMain(block: () -> Unit) {
    // Running inline keeps the callback synchronous when the caller is already on the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
        return
    }
    mainHandler.post { block() }
}
