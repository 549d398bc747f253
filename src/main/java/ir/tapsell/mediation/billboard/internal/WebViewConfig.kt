package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout

/**
 * What a [WebViewController] needs: the bridge the page may call, the container its view goes
 * into, and the callbacks of the load's outcome.
 */
internal class WebViewConfig(val context: Context) {
    var javascriptInterface: JsInterface? = null
    var container: FrameLayout? = null
    var errorCallback: ((Throwable) -> Unit)? = null
    var loadCallback: ((BillboardWebView) -> Unit)? = null
    var visibility: Visibility2 = Visibility2.VISIBLE
}
