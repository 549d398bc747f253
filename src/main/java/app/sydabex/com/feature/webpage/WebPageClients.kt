/*
 * The web page's clients: the chrome client reports the load progress, the view client the load,
 * its end and a failed main page.
 */
package app.sydabex.com.feature.webpage

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Keeps [progress] at the page's load percentage. */
internal class WebPageChromeClient(private val progress: MutableIntState) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progress.intValue = newProgress
    }
}

/**
 * [loading] holds while a page loads; a failed main page sets [error]. The view stays hidden until
 * its first page has finished, which then sets [shown].
 */
internal class WebPageViewClient(
    private val loading: MutableState<Boolean>,
    private val error: MutableState<Boolean>,
    private val shown: MutableState<Boolean>,
) : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        loading.value = true
        error.value = false
    }

    override fun onPageFinished(view: WebView, url: String?) {
        loading.value = false
        if (!error.value) {
            view.visibility = View.VISIBLE
            shown.value = true
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only the page itself counts; a missing picture or script leaves the page usable.
        if (request.isForMainFrame) {
            this.error.value = true
            loading.value = false
        }
    }
}
