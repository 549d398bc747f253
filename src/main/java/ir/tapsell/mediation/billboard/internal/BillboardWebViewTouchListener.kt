package ir.tapsell.mediation.billboard.internal

import android.view.MotionEvent
import android.view.View

internal class BillboardWebViewTouchListener(private val webView: BillboardWebView) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Every touch event, down, move or up, fires a click and is consumed, so the WebView gets
        // none.
        webView.performClick()
        return true
    }
}
