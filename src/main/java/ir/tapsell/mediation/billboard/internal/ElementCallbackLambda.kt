package ir.tapsell.mediation.billboard.internal

internal class ElementCallbackLambda(val element: WebViewElement, val variant: Int) : () -> Unit {
    override fun invoke() {
        when(variant) {
            0 -> {
                val adId = element.adId
                element.adStateNotifier.triggerPageDismiss(adId)
            }
            1 -> {
                element.player?.callFunction("Controller.start")
            }
            2 -> {
                element.player?.callFunction("Controller.pause")
            }
            else -> {
                element.player?.callFunction("Controller.resume")
            }
        }
    }
}
