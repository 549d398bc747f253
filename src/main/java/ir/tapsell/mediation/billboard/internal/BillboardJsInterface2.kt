package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface
import ir.tapsell.mediation.core.internal.ActionReferenceFunction
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.internal.CallbackDispatcher

internal class BillboardJsInterface2(
    val dispatcher: CallbackDispatcher,
    val dismissCallback: ElementCallbackLambda,
    val readyCallback: ActionReferenceFunction
) : AdLoadConfig {

    override fun getName(): String {
        return "JSInterface"
    }

    @JavascriptInterface
    fun close() {
        TapsellUtils.uiExecutor {
            Tlog.trace("Billboard", "Javascript", "Webview was closed successfully.")
            dismissCallback.element.run {
                adStateNotifier.triggerPageDismiss(adId)
            }
        }
    }

    @JavascriptInterface
    fun isReady() {
        TapsellUtils.cpuExecutor {
            Tlog.trace("Billboard", "Javascript", "Webview playable is ready.")
            readyCallback()
        }
    }

    @JavascriptInterface
    fun startIntent(
        actionType: String,
        uri: String,
        isService: String,
        requestCode: String,
        extra: String?
    ) {
        TapsellUtils.uiExecutor(
            BillboardCallbackLambda(
                actionType,
                uri,
                this,
                isService,
                requestCode,
                extra,
                3
            )
        )
    }

}
