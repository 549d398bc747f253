package app.sydabex.com.core.player

/** Lambda implementation for PlayerController. */
public class PlayQueueItemAction(
    @JvmField val controller: PlayerController,
    @JvmField val index: Int,
    @JvmField val lambdaId: Int
) : () -> Unit {
    override fun invoke() {
        when (lambdaId) {
            // Id 0 goes through the controller's queue play. Any other id seeks the player directly and
            // starts playback.
            0 -> controller.playQueueItem(index)
            else -> {
                controller.player.seekToDefaultPosition(index)
                controller.player.playWhenReady = true
            }
        }
    }
}
