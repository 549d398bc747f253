/*
 * Runs one of several player actions chosen by classId: 0, 1 and 2 complete readyState,
 * startedState and endedState and return Unit. Any other id builds a PlayerSession from the
 * player's exoPlayer and listeners.
 */
package ir.tapsell.mediation.billboard.internal

// classId selects which of the merged callbacks this instance runs
internal class PlaybackCallback(
    val controller: BillboardPlayer,
    val classId: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (classId) {
            0 -> controller.run {
                readyState.complete()
                Unit
            }

            1 -> controller.run {
                startedState.complete()
                Unit
            }

            2 -> controller.run {
                endedState.complete()
                Unit
            }

            else -> PlayerSession(
                controller.exoPlayer, controller.listeners
            )
        }
    }
}
