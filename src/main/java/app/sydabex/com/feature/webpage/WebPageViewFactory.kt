/*
 * Builds a full-size WebView for a web page. It applies the settings and cookie policy and
 * connects the progress state to the chrome client. It connects the loading, error and retry
 * states to the view client. It then starts loading url and stores the view in webViewHolder so it
 * can be reached outside this factory.
 */
package app.sydabex.com.feature.webpage

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

internal class WebPageViewFactory(
    private val backgroundColor: Int,
    private val url: String,
    private val progress: MutableIntState,
    private val loading: MutableState<kotlin.Boolean>,
    private val error: MutableState<kotlin.Boolean>,
    private val retry: MutableState<kotlin.Boolean>,
    private val webViewHolder: MutableState<WebView?>,
) : (Context) -> WebView {

    override operator fun invoke(context: Context): WebView {
        val webView = WebView(context)
        webView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        webView.setBackgroundColor(backgroundColor)
        // Because it starts INVISIBLE, the view keeps its full layout space but draws nothing
        // until its visibility is changed.
        webView.visibility = View.INVISIBLE
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            // Under WebView's mixed-content rules, compatibility mode lets a secure page load some
            // insecure subresources.
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // Third-party cookies are allowed per WebView instance, so this call needs the view
            // created just above.
            setAcceptThirdPartyCookies(webView, true)
        }
        webView.webChromeClient = WebPageChromeClient(progress)
        webView.webViewClient = WebPageViewClient(loading, error, retry)
        // Downloads are handed off to the browser
        webView.setDownloadListener(WebPageDownloadListener(context))
        // Loading starts only after the clients and listener are attached, so callbacks from the
        // first request reach them.
        webView.loadUrl(url)
        // The holder is set before returning, so it points to the newest WebView each time the
        // factory runs.
        webViewHolder.value = webView
        return webView
    }
}
