/*
 * Hosts a webview ad inside a FrameLayout and wires its JavaScript callbacks according to
 * billboardViewType. Type 0 uses BillboardJsInterface, reports load errors through
 * WebviewEventHandler and forwards pause and resume to the page. Other types use JavascriptBridge,
 * report errors through onShowFailed and can dismiss the page. Every type except 1 subscribes to
 * mute events at construction. addView creates the WebViewController and loads gameUrl, and
 * removeView terminates it.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.core.internal.TapsellException

internal class BillboardView(
    params: ElementCommonParams,
    val gameUrl: String,
    val adMarkup: String,
    val billboardViewType: Int
) : WebviewElement(params) {
    /**
     * Null until addView runs and again after removeView, so every use goes through safe calls.
     */
    var webView: WebViewController? = null

    init {
        when (billboardViewType) {
            1 -> {}
            else -> {
                // The mute relay comes from the billboard component, which must be registered
                // before this view is built.
                val notifier = billboardComponent.dependentStateProvider.get() as AdEventRelay
                // The relay holds a reference to toggleMute on a fresh WebviewEventHandler for
                // this adId.
                notifier.subscribe(adId, WebviewEventHandler(this)::toggleMute)
            }
        }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // Both branches are empty, so no type adds constraints.
        when(billboardViewType){
            0->{}
            else->{}
        }
    }

    override fun createView(context: Context): View = FrameLayout(context)

    /**
     * If view is not a FrameLayout, for example because createView has not produced it yet, the
     * show fails instead of loading.
     */
    override fun addView(context: Context, doOnSuccess: () -> Unit) {
        (view as? FrameLayout)?.let { container ->
            WebViewConfig(context).also {
                when (billboardViewType) {
                    0 -> {
                        // The OnClick parsed by the interface is ignored here, and each click goes
                        // to handleClick with the context.
                        it.javascriptInterface = BillboardJsInterface(
                            { handleClick(context) },
                            WebviewEventHandler(this)
                        )
                        it.container = container
                        it.errorCallback = WebviewEventHandler(this)::loadFailure
                        it.loadCallback = { doOnSuccess() }
                    }
                    else -> {
                        it.javascriptInterface = JavascriptBridge(
                            { handleClick(context) },
                            { adStateNotifier.triggerPageDismiss(adId) }
                        )
                        it.container = container
                        it.errorCallback = { e -> onShowFailed(TapsellException("Javascript load failure", e)) }
                        it.loadCallback = { doOnSuccess() }
                    }
                }
            }.let { config ->
                webView = WebViewController(
                    config
                )
                webView?.load(gameUrl)
                // Returning Unit keeps the let result non-null, so the elvis below fires only when
                // view is not a FrameLayout.
                Unit
            }
        } ?: onShowFailed(TapsellException("View not created on `Appear` call."))
    }

    override fun onPause() {
        when (billboardViewType) {
            // Only type 0 pages receive pause and resume calls in JavaScript.
            0 -> webView?.callJs("pause")
            else -> {}
        }
    }

    override fun onResume() {
        when (billboardViewType) {
            0 -> webView?.callJs("resume")
            else -> {}
        }
    }

    override fun removeView() {
        webView?.terminate()
        // Clearing the reference turns later onPause and onResume calls into no-ops.
        webView = null
    }

    override fun onDisappear() = Unit

    override fun onAppear() = Unit
}
