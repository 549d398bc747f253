package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Relays webview events to billboardView. Both failure paths wrap the message or cause in a
 * TapsellException before calling onShowFailed.
 */
internal class WebviewEventHandler(val billboardView: BillboardView) {

    fun toggleMute(none: Unit) {
        // The call is skipped when billboardView has no webView.
        billboardView.webView?.callJs("toggleMuteState")
    }

    fun showFailure(message: String) {
        val exception = TapsellException("Webview ad show failure: $message")
        billboardView.onShowFailed(exception)
    }

    fun loadFailure(e: Throwable) {
        val exception = TapsellException("Javascript load failure", e)
        billboardView.onShowFailed(exception)
    }
}
