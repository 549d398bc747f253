package app.sydabex.com.core.ads

import android.util.Log

import ir.tapsell.mediation.core.internal.tpslz
import ir.tapsell.mediation.internal.tpslbd
import ir.tapsell.sdk.tpsla

import kotlin.jvm.internal.Ref

object TapsellAdNetwork {
    @JvmField
    var initialized = false

    /**
     * Asks Tapsell to report its initialization state every 1.5 s until [done]
     * is set, and gives up after 40 attempts (about a minute), leaving ads off.
     */
    fun initializeRegister(attempt: Int, callback: tpsla.tpslb, done: Ref.BooleanRef) {
        // Once done is set the chain stops: no further report request and no further repost.
        if (!done.element) {
            runCatching { tpslz.cpuExecutor(tpslbd(callback, 2)) }
            // Each call below attempt 40 schedules the next one 1.5 s later. The call with attempt
            // 40 still makes a request but schedules nothing.
            if (attempt < 40) {
                mainHandler.postDelayed({ initializeRegister(attempt + 1, callback, done) }, 1500L)
            } else {
                Log.w("TapsellAds", "Tapsell never reported initialization; no ads this session")
            }
        }
    }
}
