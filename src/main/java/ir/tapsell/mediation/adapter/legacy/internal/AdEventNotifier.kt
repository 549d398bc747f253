/*
 * Turns one ad event into a zero-argument callback. Each call to invoke reports either an
 * impression or a click to the listener, depending on the case fixed at construction.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdEventNotifier(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val notifyCase: NotifyCase
) : () -> Unit {
    override fun invoke() {
        when (notifyCase) {
            NotifyCase.onImpression -> listener.onAdImpression()
            NotifyCase.onClick -> listener.onAdClicked()
        }
    }

    enum class NotifyCase {
        onImpression,
        onClick,
    }
}
