package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.internal.MediationRunnable
import ir.tapsell.mediation.internal.MediationTask

internal class BillboardJsInterface(
    val listener: ListenerLambda,
    val showFailureHandler: WebviewEventHandler
): JsInterface {
    /**
     * The adapter is resolved on first click, not when the interface is created.
     */
    val clickAdapter: Lazy<Any?> = lazy(BillboardValues.onClickAdapter)

    /**
     * WebView calls these methods on a background thread, so work is handed to the CPU or UI
     * executor.
     */
    @JavascriptInterface
    fun onAdShowSuccess() {
        TapsellUtils.cpuExecutor(BillboardValues.logShowSuccess)
    }

    @JavascriptInterface
    fun onAdShowFailure(message: String) {
        TapsellUtils.uiExecutor(MediationTask(this, 13, message))
    }

    @JavascriptInterface
    fun click(elementId: String, onClick: String) {
        TapsellUtils.uiExecutor(MediationRunnable(this, 23, onClick, elementId))
    }

    override val name: String
        get() = "BillboardJSInterface"
}
