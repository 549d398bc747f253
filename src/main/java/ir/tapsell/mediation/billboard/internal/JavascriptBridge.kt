/*
 * Exposes startIntent and close to WebView JavaScript under the name "JSInterface". WebView calls
 * these methods on a background thread, so each one moves to the UI executor before it logs and
 * invokes dispatcher or closeAction.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.TapsellUtils

internal class JavascriptBridge(val dispatcher: (IntentData) -> Unit, val closeAction: () -> Unit) : JsInterface {
    override val name: String
        get() = "JSInterface"

    @JavascriptInterface
    fun startIntent(actionType: String, uri: String, isService: String, requestCode: String, extra: String?) {
        TapsellUtils.uiExecutor {
            Tlog.trace("Billboard", "Webview ad was clicked.", "ActionType" to actionType, "URI" to uri)
            dispatcher(IntentData(actionType, uri, isService, requestCode, extra))
        }
    }

    @JavascriptInterface
    fun close() {
        TapsellUtils.uiExecutor {
            Tlog.trace("Billboard", "Javascript", "Webview was closed successfully.")
            closeAction()
        }
    }
}
