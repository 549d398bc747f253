package app.sydabex.com.feature.profile

import android.content.Context
import android.os.Looper
import app.sydabex.com.feature.webpage.WebViewWarmupIdleHandler

// Set once the warm-up is queued, for the rest of the process.
private var webViewWarmed = false

internal fun warmWebViewIfNeeded(
    hasInAppPages: Boolean,
    context: Context,
) {
    if (hasInAppPages) {
        // Warm up the WebView only once, when the main thread becomes idle.
        if (!webViewWarmed) {
            // The flag is set before the handler is queued, so repeat calls schedule no further
            // WebViews.
            webViewWarmed = true
            val applicationContext = context.applicationContext
            // The handler returns false, which removes it after its first run.
            Looper.myQueue().addIdleHandler(WebViewWarmupIdleHandler(applicationContext))
        }
    }
}
