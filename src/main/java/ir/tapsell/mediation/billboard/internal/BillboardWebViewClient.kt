package ir.tapsell.mediation.billboard.internal

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.MutableState

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Overrides [WebViewClient] to open non-HTTP(S) URLs in an external app and to
 * report the page state through Compose states.
 *
 * @property hasError Set when the main frame fails to load, cleared when a page starts loading.
 * @property isPageVisible Set once the page content becomes visible.
 * @property canGoBack Whether history navigation is available.
 */
internal class BillboardWebViewClient(
    private val hasError: MutableState<Boolean>,
    private val isPageVisible: MutableState<Boolean>,
    private val canGoBack: MutableState<Boolean>
) : WebViewClient() {

    /**
     * Override URL loading to open non-HTTP(S) links outside the WebView.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Lowercasing keeps "HTTPS" or "Http" links inside the WebView. A URL with no scheme gives
        // null and opens externally.
        val scheme = request.url.scheme?.lowercase()
        return when (scheme) {
            "http", "https" -> {
                // Let WebView handle HTTP/HTTPS links normally
                false
            }
            else -> {
                // Returning true stops the WebView from loading the URL itself once it has been
                // handed off.
                BillboardUtils.startIntent(view.context, BillboardUtils.createBrowserIntent(request.url))
                true
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // Each new load clears an earlier main-frame failure, so a retry can succeed.
        hasError.value = false // Reset error state
    }

    /**
     * This runs on every history change, reloads included, so the back state stays current.
     */
    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        // Notify whether history navigation is available
        canGoBack.value = view.canGoBack()
    }

    /**
     * This fires when the new page's content is about to be drawn, which is earlier than
     * onPageFinished.
     */
    override fun onPageCommitVisible(view: WebView, url: String?) {
        // Make WebView visible once it's ready
        view.visibility = View.VISIBLE

        // Update UI state to indicate the page is shown
        isPageVisible.value = true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Failed images or scripts are ignored. Only a failed main document counts as an error.
        if (request.isForMainFrame) {
            hasError.value = true
        }
    }
}

/**
 * [WebViewClient] for billboard ad content that hides [webView] and reports a [TapsellException]
 * when the main frame fails to load.
 *
 * @property webView The WebView showing the ad content.
 * @property onError Invoked with the load failure of the main frame.
 * @property onPageLoaded Invoked with [webView] once a page has finished loading.
 */
internal class BillboardAdWebViewClient(
    private val webView: BillboardWebView,
    private val onError: (TapsellException) -> Unit,
    private val onPageLoaded: (BillboardWebView) -> Unit
) : WebViewClient() {

    /**
     * The stored webView is passed rather than view, so callers get the BillboardWebView type.
     */
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        onPageLoaded(webView)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Only a main-frame failure hides the ad. Failed subresources leave it shown.
        if (request.isForMainFrame) {
            webView.visibility = View.GONE
            webView.invalidate()
            onError(TapsellException("${error.description}: ${error.errorCode}"))
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request.isForMainFrame) {
            webView.visibility = View.GONE
            webView.invalidate()
            // The message is the reason phrase, then the status, e.g. "Not Found: 404".
            onError(TapsellException("${errorResponse.reasonPhrase}: ${errorResponse.statusCode}"))
        }
    }
}

/**
 * The SDK's shrunk name for its web view clients: 0 builds a [BillboardAdWebViewClient] for an ad's
 * web view from the view and its error and load callbacks, any other id a
 * [BillboardWebViewClient] from the page's loading, error and history states.
 */
internal fun tpslkt(first: Any?, classId: Int, second: Any?, third: Any?): WebViewClient = when (classId) {
    0 -> BillboardAdWebViewClient(
        first as BillboardWebView,
        second as (TapsellException) -> Unit,
        third as (BillboardWebView) -> Unit
    )
    else -> BillboardWebViewClient(
        second as MutableState<Boolean>,
        first as MutableState<Boolean>,
        third as MutableState<Boolean>
    )
}
