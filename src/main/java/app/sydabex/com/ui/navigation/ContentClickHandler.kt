/*
 * Wraps the shared content-click logic in a two-argument function object. The navigation, player,
 * access-policy, alert, snackbar and coroutine dependencies are captured once at construction, and
 * each call forwards the clicked item and its queue context to handleContentClick along with them.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaybackQueueContext
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing Function2 lets an instance stand in wherever a (ContentSummary,
 * PlaybackQueueContext) -> Unit callback is expected.
 */
internal class ContentClickHandler(
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessViewModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope
) : Function2<ContentSummary, PlaybackQueueContext, Unit> {
    /**
     * Keeps no state of its own, so repeated clicks simply repeat the forwarding.
     */
    override fun invoke(item: ContentSummary, queueContext: PlaybackQueueContext) {
        handleContentClick(
            item,
            queueContext,
            navController,
            playerController,
            accessViewModel,
            alertState,
            snackbarHostState,
            coroutineScope,
        )
    }
}
