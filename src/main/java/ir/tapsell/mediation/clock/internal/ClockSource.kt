package ir.tapsell.mediation.clock.internal

import android.content.Context

/** Where the clock runs: the app's context. */
class ClockSource(val context: Context)
