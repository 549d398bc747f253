package ir.tapsell.mediation.billboard.internal


/**
 * Hands [callback] to the element's player; [mode] selects the playback event it is attached to
 * (0: completion, 1: initial, 2: ready, otherwise: ended).
 */
internal class PlayerActionLambda(
    private val element: VideoElement,
    private val callback: () -> Unit,
    private val mode: Int,
) : () -> Unit {
    /**
     * If the view holds no player yet, findPlayer returns null and the callback is silently
     * dropped; nothing is kept for a player created later.
     */
    override fun invoke() {
        when (mode) {
            0 -> element.findPlayer()?.apply {
                listeners.completion.add(callback)
            }
            1 -> element.findPlayer()?.apply {
                readyState.wait(callback)
            }
            2 -> element.findPlayer()?.apply {
                startedState.wait(callback)
            }
            else -> element.findPlayer()?.apply {
                endedState.wait(callback)
            }
        }
    }
}
