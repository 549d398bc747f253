/*
 * Drives one web view through load, JavaScript calls and teardown. `load` is accepted only in the
 * IDLE state; it builds the view on the UI executor and starts loading the URL. The view's client
 * then reports back through `loadedCallback` or `errorCallback`, and whichever fires first while
 * the state is still IDLE moves it to LOADED or FAILED; any later report is ignored. `callJs`
 * works only once LOADED. `terminate` sets TERMINATED and drops every held reference, after which
 * `load` and `callJs` return without reporting, because `onError` is null.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.Gravity
import android.webkit.WebSettings
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.utils.webview.IllegalWebviewStateException
import ir.tapsell.mediation.core.internal.TapsellUtils

/**
 * Controller class for managing a webview and load an url in that
 */
internal class WebViewController(attrs: WebViewConfig) {
    /**
     * Nullable so that `terminate` can release the context, and so that `load` can stop quietly
     * once it has.
     */
    private var context = attrs.context as Context?
    private var containerView = attrs.container as FrameLayout?
    private var javascriptInterface = attrs.javascriptInterface
    private val visibility = attrs.visibility
    private var onLoaded: ((BillboardWebView) -> Unit)? = attrs.loadCallback
    private var onError: ((Throwable) -> Unit)? = attrs.errorCallback


    /**
     * Set only by `loadedCallback`, so it stays null until a load succeeds.
     */
    internal var webView: BillboardWebView? = null
    private var state = WebViewState.IDLE

    /**
     * load an [url] into the webview
     */
    internal fun load(url: String) {
        if (state != WebViewState.IDLE) {
            onError?.invoke(IllegalWebviewStateException(state.name, "load"))
            return
        }
        val parentContext = context ?: return
        TapsellUtils.uiExecutor { createWebView(parentContext, url) }
    }

    /**
     * call a function named [function] in the html file
     */
    internal fun callJs(function: String, vararg params: String) {
        if (state != WebViewState.LOADED) {
            onError?.invoke(IllegalWebviewStateException(state.name, "function execution"))
            return
        }

        // The params are joined with ", " inside the call and are not quoted, so each one must
        // already be a JavaScript expression. For example, `callJs("play", "1", "'a'")` runs
        // `play(1, 'a')`.
        webView?.evaluateJavascript(params.joinToString(prefix = "$function(", postfix = ")"), null)
    }


    /**
     * clear the webview
     */
    internal fun terminate() {
        state = WebViewState.TERMINATED
        context = null
        containerView = null
        javascriptInterface = null
        onLoaded = null
        onError = null

        webView = null
    }

    /**
     * Builds the ad's web view, which takes no user input, and starts loading [url] into it.
     */
    private fun createWebView(context: Context, url: String) {
        // The view is not clickable, not enabled and not long-clickable, and its scroll bars are
        // hidden, so it accepts no direct user input. `clearCache(true)` also clears the disk
        // cache, so the page is fetched fresh.
        val webView = BillboardWebView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER,
            )
            settings.javaScriptEnabled = true
            webChromeClient = WebConsoleClient()
            clearCache(true)
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            isClickable = false
            isEnabled = false
            isLongClickable = false
            setOnLongClickListener(BillboardWebViewLongClickListener())
            setOnTouchListener(BillboardWebViewTouchListener(this))
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
        }
        // The interface is added before loadUrl because an injected object only becomes visible
        // to pages loaded after the call.
        javascriptInterface?.let { webView.addJavascriptInterface(it, it.name) }
        webView.webViewClient = BillboardAdWebViewClient(webView, errorCallback, loadedCallback)
        // The view starts with the configured visibility; `loadedCallback` later sets it to
        // `VISIBLE`.
        webView.visibility = visibility.toViewVisibility()
        webView.loadUrl(url)
    }

    internal val loadedCallback = { webview: BillboardWebView ->
        if (state == WebViewState.IDLE) {
            state = WebViewState.LOADED
            this.webView = webview
            // The view is attached to the container on the UI executor, because this callback is
            // not tied to the UI thread. If the container has already been released, nothing is
            // attached.
            containerView?.let {
                TapsellUtils.uiExecutor {
                    webview.visibility = android.view.View.VISIBLE
                    webview.invalidate()
                    it.addView(webview)
                }
            }
            onLoaded?.invoke(webview)
        }

    }
    internal val errorCallback = { throwable: Throwable ->
        if (state == WebViewState.IDLE) {
            // Marking the state FAILED before anything else stops a later `loadedCallback` from
            // attaching the view to the container.
            state = WebViewState.FAILED
            TapsellUtils.uiExecutor {
                terminate()
            }
            onError?.invoke(throwable)

        }
    }

}

/**
 * The SDK's shrunk name for the [WebViewController].
 */
internal typealias tpslmv = WebViewController
