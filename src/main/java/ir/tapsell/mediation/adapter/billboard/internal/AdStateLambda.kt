/*
 * Turns a no-argument callback into an impression or click call on the listener, chosen by the
 * type fixed at construction.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.TapsellUtils

internal class AdStateLambda(
    private val listener: AdapterAdStateListener,
    private val type: Int
) : (() -> Unit) {

    override fun invoke() {
        // Only type 1 changes thread. Type 0 and every value other than 1 call the listener on
        // whatever thread runs this lambda.
        when (type) {
            0 -> {
                listener.onAdImpression()
            }
            // Hands the impression notification over to the CPU executor
            1 -> TapsellUtils.cpuExecutor(AdStateLambda(listener, 0))
            else -> listener.onAdClicked()
        }
    }

}
