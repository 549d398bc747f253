/*
 * Adds the captured ContentSummary to the PlayerController queue each time the callback is
 * invoked.
 */
package app.sydabex.com.feature.archive

import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.player.PlayerController

class EnqueueAction(
    val playerController: PlayerController, 
    val summary: ContentSummary, 
    val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        playerController.enqueue(summary)
    }
}
