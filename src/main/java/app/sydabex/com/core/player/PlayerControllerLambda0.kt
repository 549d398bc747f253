/*
 * Runs one of several small PlayerController actions picked by lambdaId: building an
 * AdSessionPlayer on the ad player, pausing, skipping forward, going back or restarting, and
 * otherwise posting AdBreakTask step 3.
 */
package app.sydabex.com.core.player

/** Lambda implementation for PlayerController. */
class PlayerControllerLambda0(
    @JvmField val controller: PlayerController,
    @JvmField val lambdaId: Int
) : () -> Any {
    override fun invoke(): Any = when (lambdaId) {
        0 -> AdSessionPlayer(controller, controller.adPlayer)
        1 -> { controller.player.pause(); Unit }
        2 -> controller.player.seekToNextMediaItem()
        3 -> if (controller.player.hasPreviousMediaItem()) controller.player.seekToPreviousMediaItem() else controller.player.seekTo(0)
        else -> {
            controller.mainHandler.post(AdBreakTask(controller, 3))
            Unit
        }
    }
}
