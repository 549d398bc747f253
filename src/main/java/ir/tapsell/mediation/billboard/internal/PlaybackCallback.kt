package ir.tapsell.mediation.billboard.internal

// classId selects which of the merged callbacks this instance runs
internal class PlaybackCallback(
    val controller: PlayerController,
    val classId: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (classId) {
            0 -> controller.run {
                quarterState.complete()
                Unit
            }

            1 -> controller.run {
                halfState.complete()
                Unit
            }

            2 -> controller.run {
                threeQuarterState.complete()
                Unit
            }

            else -> PlayerSession(
                controller.exoPlayer, controller.listeners
            )
        }
    }
}
