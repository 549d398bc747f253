/*
 * Runs one action on a PlayableElement by variant: 0 dismisses the page through the notifier, 1, 2
 * and any other value call the JS controller's start, pause and resume; a null player makes these
 * no-ops.
 */
package ir.tapsell.mediation.billboard.internal

internal class ElementCallbackLambda(val element: PlayableElement, val variant: Int) : () -> Unit {
    override fun invoke() {
        when(variant) {
            0 -> {
                val adId = element.adId
                element.adStateNotifier.triggerPageDismiss(adId)
            }
            1 -> {
                element.player?.callJs("Controller.start")
            }
            2 -> {
                element.player?.callJs("Controller.pause")
            }
            else -> {
                element.player?.callJs("Controller.resume")
            }
        }
    }
}
