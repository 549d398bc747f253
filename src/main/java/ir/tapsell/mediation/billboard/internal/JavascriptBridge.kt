package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.internal.CallbackDispatcher
import ir.tapsell.mediation.internal.LambdaDispatcher

internal class JavascriptBridge(val dispatcher: CallbackDispatcher, val adCallbacks: LambdaDispatcher) : WebViewJsInterface {
    override val name: String
        get() = "JSInterface"

    @JavascriptInterface
    fun startIntent(actionType: String, uri: String, isService: String, requestCode: String, extra: String?) {
        uiExecutor(
            BillboardCallbackLambda(actionType, uri, this, isService, requestCode, extra, 0)
        )
    }

    @JavascriptInterface
    fun close() {
        uiExecutor(LambdaDispatcher(this, 6))
    }
}
