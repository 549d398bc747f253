/*
 * Sends WebView downloads elsewhere: each download start passes only the URL to openExternalLink
 * on the given context, and the other download details go unused.
 */
package app.sydabex.com.feature.webpage

import android.content.Context
import android.webkit.DownloadListener
import app.sydabex.com.ui.components.openExternalLink

internal class WebPageDownloadListener(
    private val context: Context,
) : DownloadListener {

    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        context.openExternalLink(url)
    }
}
