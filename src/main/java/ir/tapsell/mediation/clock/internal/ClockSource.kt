package ir.tapsell.mediation.clock.internal

import android.content.Context
import com.google.android.gms.time.TrustedTimeClient

/**
 * Where the clock runs: the app's context, and Google Play services' trusted-time client once it
 * is ready.
 */
class ClockSource(val context: Context) {
    @Volatile
    var client: TrustedTimeClient? = null
}
