package ir.tapsell.mediation.billboard.internal

import android.view.MotionEvent
import android.view.View

internal class BillboardWebViewTouchListener(private val webView: BillboardWebView) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Only the up event fires a click; every touch event is consumed, so the WebView gets
        // none.
        if (event?.action == MotionEvent.ACTION_UP) {
            webView.performClick()
        }
        return true
    }
}
