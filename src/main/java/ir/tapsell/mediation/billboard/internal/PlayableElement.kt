package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.core.internal.ActionReferenceFunction
import ir.tapsell.mediation.core.internal.SwitchingLambda
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.internal.AppearCallback
import ir.tapsell.mediation.internal.CallbackDispatcher
import ir.tapsell.mediation.internal.DispatchLambda
import ir.tapsell.sdk.PlayerConfig
import ir.tapsell.sdk.justDo

internal class PlayableElement(
    config: ElementConfig,
    val placementId: String
) : WebviewElement(config) {

    override fun onResume() {
        BillboardRelay.scope.justDo(SwitchingLambda(4, ElementCallbackLambda(this, 2)))
    }

    override fun onDestroy() {
        BillboardRelay.scope.justDo(SwitchingLambda(4, ElementCallbackLambda(this, 3)))
    }

    override fun createView(context: Context): View {
        return FrameLayout(context)
    }

    var player: WebViewController? = null

    override fun onDisappear() {}

    override fun appear(context: Context, onLoadCallback: AppearCallback) {
        val createdView = view as? FrameLayout
        createdView?.let {
            WebViewController(
                PlayerConfig(context).apply {
                    jsInterface = BillboardJsInterface2(
                        CallbackDispatcher(this@PlayableElement, 3, context),
                        ElementCallbackLambda(this@PlayableElement, 0),
                        // Bound reference to BillboardRelay.setPlayableReady
                        ActionReferenceFunction(
                            0,
                            BillboardRelay,
                            BillboardRelay::class.java,
                            "setPlayableReady",
                            "setPlayableReady\$billboard_release()V",
                            0,
                            19
                        )
                    )
                    container = it
                    onFailure = DispatchLambda(this@PlayableElement, 10)
                    responseCallback = AdResponseCallback(
                        this@PlayableElement,
                        29,
                        onLoadCallback,
                        it
                    )
                }
            ).also { controller ->
                player = controller
                controller.load(placementId)
            }
        } ?: return reportError(
            TapsellException("View not created on `Appear` call.")
        )
    }

    override fun updateConstraints(context: Context, constraints: ConstraintSet) {}

    override fun detach() {
        player?.dispose()
        player = null
    }

}
