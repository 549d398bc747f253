/*
 * Exposes close, isReady and startIntent to a playable web view ad's JavaScript. Each call moves
 * from the web view's binder thread to an SDK executor before it touches ad state.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog

internal class PlayableJsInterface(
    val dispatcher: (IntentData) -> Unit,
    val dismissCallback: ElementCallbackLambda,
    val readyCallback: () -> Unit
) : JsInterface {

    override val name: String
        get() = "JSInterface"

    /**
     * Dismisses the page through the element's adStateNotifier, keyed by its adId, on the UI
     * executor.
     */
    @JavascriptInterface
    fun close() {
        TapsellUtils.uiExecutor {
            Tlog.trace("Billboard", "Javascript", "Webview was closed successfully.")
            dismissCallback.element.run {
                adStateNotifier.triggerPageDismiss(adId)
            }
        }
    }

    /**
     * readyCallback runs on the CPU executor, not the UI one, so a callback that touches views
     * must post to the UI thread itself.
     */
    @JavascriptInterface
    fun isReady() {
        TapsellUtils.cpuExecutor {
            Tlog.trace("Billboard", "Javascript", "Webview playable is ready.")
            readyCallback()
        }
    }

    /**
     * All values arrive from JavaScript as strings, and extra may be null. They go into IntentData
     * unparsed.
     */
    @JavascriptInterface
    fun startIntent(
        actionType: String,
        uri: String,
        isService: String,
        requestCode: String,
        extra: String?
    ) {
        TapsellUtils.uiExecutor {
            Tlog.trace("Billboard", "Webview ad was clicked.", "ActionType" to actionType, "URI" to uri)
            dispatcher(IntentData(actionType, uri, isService, requestCode, extra))
        }
    }

}
