/*
 * Bridges JavaScript calls from a webview ad back into the SDK. A show success is logged on the
 * CPU executor, while show failures and clicks are handed to the UI executor. A click's JSON
 * payload is parsed with a Moshi adapter that comes lazily from BillboardValues.onClickAdapter and
 * is then passed to listener.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface
import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog

internal class BillboardJsInterface(
    val listener: (OnClick) -> Unit,
    val showFailureHandler: WebviewEventHandler
): JsInterface {
    /**
     * Lazy, so the core component is looked up only when the first click arrives rather than when
     * the interface is built.
     */
    val clickAdapter: Lazy<Any?> = lazy { BillboardValues.onClickAdapter() }

    @JavascriptInterface
    fun onAdShowSuccess() {
        TapsellUtils.cpuExecutor { BillboardValues.logShowSuccess() }
    }

    @JavascriptInterface
    fun onAdShowFailure(message: String) {
        TapsellUtils.uiExecutor { showFailureHandler.showFailure(message) }
    }

    @JavascriptInterface
    fun click(elementId: String, onClick: String) {
        // The parse and the throw run inside the UI task, so a malformed payload fails there and
        // not on the JavaScript caller's thread.
        TapsellUtils.uiExecutor {
            Tlog.trace("Billboard", "Webview ad element was clicked.", "ElementId" to elementId, "OnClick" to onClick)
            // fromJson gives null for a JSON null literal, which counts as malformed input.
            val click = (clickAdapter.value as JsonAdapter<*>).fromJson(onClick) as OnClick?
                ?: throw TapsellException("Invalid value was received in webview ad on click info: $onClick")
            listener(click)
        }
    }

    override val name: String
        get() = "BillboardJSInterface"
}

/**
 * The SDK's shrunk name for the [BillboardJsInterface].
 */
internal typealias tpslcc = BillboardJsInterface
