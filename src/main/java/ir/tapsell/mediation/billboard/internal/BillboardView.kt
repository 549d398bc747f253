package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.internal.MediationAction
import ir.tapsell.mediation.internal.MediationCallback
import ir.tapsell.mediation.internal.MediationListener
import ir.tapsell.mediation.internal.MediationTask
import ir.tapsell.sdk.WebViewConfig

/**
 * Type 1 skips the mutation notifier subscription. Only type 0 uses the billboard JS bridge and
 * forwards pause and resume.
 */
internal class BillboardView(
    params: ElementCommonParams,
    val gameUrl: String,
    val adMarkup: String,
    val type: Int
) : WebviewElement(params) {
    var webView: WebViewController? = null

    init {
        when (type) {
            1 -> {}
            else -> {
                // The notifier must be set before this view is built, otherwise construction
                // throws as if an uninitialized lateinit were read.
                val notifier = BillboardDependencies.adMutationNotifierRef.get() as AdMutationNotifier?
                    ?: throw UninitializedPropertyAccessException("lateinit property adMutationNotifier has not been initialized")
                notifier.subscribe(elementId, WebviewEventHandler(this, 0))
            }
        }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        when(type){
            0->{}
            else->{}
        }
    }

    override fun createView(context: Context): View = FrameLayout(context)

    override fun onAppear(context: Context, listener: MediationTask) {
        (view as? FrameLayout)?.let { container ->
            WebViewConfig(context).also {
                // Type 0 wires the billboard bridge and callbacks. Every other type shares the
                // generic element bridge.
                when (type) {
                    0 -> {
                        it.javascriptInterface = BillboardJsInterface(
                            ListenerLambda(this, 0, context),
                            WebviewEventHandler(this, 1)
                        )
                        it.container = container
                        it.errorCallback = WebviewEventHandler(this, 2)
                        it.loadCallback = AdResponseCallback(this, 0, listener, container)
                    }
                    else -> {
                        it.javascriptInterface = ElementJsInterface(
                            MediationListener(this, 2, context),
                            MediationAction(this, 5)
                        )
                        it.container = container
                        it.errorCallback = MediationCallback(this, 9)
                        it.loadCallback = AdResponseCallback(this, 28, listener, container)
                    }
                }
            }.let { config ->
                webView = WebViewController(
                    config
                )
                // webView is assigned before load starts, so release() can destroy it even while a
                // page is still loading.
                webView?.load(gameUrl)
                Unit
            }
        } ?: notifyError(TapsellException("View not created on `Appear` call."))
    }

    override fun onPause() {
        when (type) {
            // Only type 0 pages receive pause and resume. Other types ignore them.
            0 -> webView?.callFunction("pause")
            else -> {}
        }
    }

    override fun onResume() {
        when (type) {
            0 -> webView?.callFunction("resume")
            else -> {}
        }
    }

    override fun release() {
        // Clearing the reference makes later pause, resume and release calls no-ops.
        webView?.destroy()
        webView = null
    }

    override fun onDisappear() = Unit
}
