/*
 * Hosts a playable web page inside a billboard element. createView supplies an empty FrameLayout,
 * and addView later builds a WebViewController into it. The controller's JS interface routes
 * clicks to handleClick, runs element callback 0 and reports readiness through setPlayableReady,
 * then the controller loads placementId. removeView terminates and forgets the controller, so the
 * next addView starts a fresh one. Pause and resume run element callbacks 2 and 3 through
 * BehaviorRelayHolder.relay via justDo.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class PlayableElement(
    config: ElementCommonParams,
    val placementId: String
) : WebviewElement(config) {

    override fun onPause() {
        BehaviorRelayHolder.relay.justDo { ElementCallbackLambda(this, 2)() }
    }

    override fun onResume() {
        BehaviorRelayHolder.relay.justDo { ElementCallbackLambda(this, 3)() }
    }

    override fun createView(context: Context): View {
        return FrameLayout(context)
    }

    var player: WebViewController? = null

    override fun onDisappear() {}

    override fun addView(context: Context, doOnSuccess: () -> Unit) {
        // This relies on createView having produced the view; if it is null or not a FrameLayout,
        // nothing is loaded and the show fails instead.
        val createdView = view as? FrameLayout
        createdView?.let {
            WebViewController(
                WebViewConfig(context).apply {
                    javascriptInterface = PlayableJsInterface(
                        { handleClick(context) },
                        ElementCallbackLambda(this@PlayableElement, 0),
                        BehaviorRelayHolder.INSTANCE::setPlayableReady
                    )
                    container = it
                    // Load errors become a show failure that wraps the cause. doOnSuccess is only
                    // reached from loadCallback, so success waits for the page to load.
                    errorCallback = { e -> onShowFailed(TapsellException("Javascript load failure", e)) }
                    loadCallback = { doOnSuccess() }
                }
            ).also { controller ->
                player = controller
                // player is assigned before load starts, so removeView can terminate a controller
                // whose page is still loading.
                controller.load(placementId)
            }
        } ?: return onShowFailed(
            TapsellException("View not created on `Appear` call.")
        )
    }

    override fun applyConstraints(context: Context, constraints: ConstraintSet) {}

    override fun removeView() {
        player?.terminate()
        // Clearing the reference makes a repeated removeView call a no-op.
        player = null
    }

    override fun onAppear() = Unit

}
