package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.utils.webview.IllegalWebviewStateException
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.internal.WebViewLoadTask
import ir.tapsell.sdk.WebViewAttributes

/**
 * Controller class for managing a webview and load an url in that
 */
internal class WebViewController(attrs: WebViewAttributes) {
    private var context = attrs.context as Context?
    private var containerView = attrs.container as FrameLayout?
    internal var adInfo = attrs.adInfo as WebViewAdInfo?
    private var onLoaded: ((BillboardWebView) -> Unit)? = attrs.onLoaded as ((BillboardWebView) -> Unit)?
    private var onError: ((Throwable) -> Unit)? = attrs.onError as ((Throwable) -> Unit)?


    private var webview: BillboardWebView? = null
    /**
     * Starts IDLE. Loading is allowed only from IDLE, and both callbacks act only while IDLE, so
     * the first load outcome wins and any later one is ignored.
     */
    private var state = WebViewState.IDLE

    /**
     * load an [url] into the webview
     */
    internal fun load(url: String) {
        // A controller loads at most once. Calling again after a load, failure or terminate
        // reports an error instead.
        if (state != WebViewState.IDLE) {
            onError?.invoke(IllegalWebviewStateException(state.name, "load"))
            return
        }
        // Without a context the call returns without loading and without reporting an error.
        val parentContext = context ?: return
        uiExecutor(WebViewLoadTask(this, parentContext, url))
    }

    /**
     * call a function named [function] in the html file
     */
    internal fun callJs(function: String, vararg params: String) {
        if (state != WebViewState.LOADED) {
            onError?.invoke(IllegalWebviewStateException(state.name, "function execution"))
            return
        }

        // Parameters are inserted raw and joined with ", ". For example, callJs("seek", "10",
        // "'a'") runs seek(10, 'a'), so string arguments must carry their own quotes.
        webview?.evaluateJavascript(params.joinToString(prefix = "$function(", postfix = ")"), null)
    }


    /**
     * clear the webview
     */
    internal fun terminate() {
        state = WebViewState.TERMINATED
        context = null
        containerView = null
        adInfo = null
        onLoaded = null
        onError = null

        webview = null
    }

    internal val loadedCallback = { webview: BillboardWebView ->
        if (state == WebViewState.IDLE) {
            state = WebViewState.LOADED
            this.webview = webview
            containerView?.let {
                uiExecutor {
                    it.addView(webview)
                }
            }
            onLoaded?.invoke(webview)
        }

    }
    internal val errorCallback = { throwable: Throwable ->
        if (state == WebViewState.IDLE) {
            // FAILED is set at once so a late load result is ignored. Cleanup is posted to the UI
            // executor.
            state = WebViewState.FAILED
            uiExecutor {
                terminate()
            }
            onError?.invoke(throwable)

        }
    }

    internal val eventListener = attrs.eventListener as WebViewEventListener?

}
