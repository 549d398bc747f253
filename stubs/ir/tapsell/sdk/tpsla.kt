// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk

import kotlin.jvm.internal.Ref

/** Listeners the app hands to the SDK. */
class tpsla {
    /**
     * An initialization listener, and whether it was told already: it hears of the SDK's
     * initialization once at most.
     */
    class tpslb(val listener: InitializationListener) {
        val flag = Ref.BooleanRef()
    }

    fun interface InitializationListener {
        fun onInitSucceeded()
    }
}
