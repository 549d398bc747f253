package app.sydabex.com.feature.profile

import android.content.Context
import android.os.Looper
import android.webkit.WebView
import ir.tapsell.sdk.tpsle

internal fun warmWebViewIfNeeded(
    hasInAppPages: Boolean,
    context: Context,
) {
    if (hasInAppPages) {
        // Warm up the WebView only once, when the main thread becomes idle.
        if (!tpsle.warmed) {
            // The flag is set before the handler is queued, so repeat calls schedule no further
            // WebViews.
            tpsle.warmed = true
            val applicationContext = context.applicationContext
            Looper.myQueue().addIdleHandler {
                WebView(applicationContext)
                // Returning false removes the idle handler after its first run.
                false
            }
        }
    }
}
