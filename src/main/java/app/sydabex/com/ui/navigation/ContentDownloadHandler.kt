/*
 * Packages the download action as a one-argument function object that holds its view models,
 * navigation, alert, snackbar and coroutine dependencies and hands each tapped item to
 * handleContentDownload along with them.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import kotlinx.coroutines.CoroutineScope

/**
 * As a Function1 it fits any (ContentSummary) -> Unit callback slot.
 */
internal class ContentDownloadHandler(
    private val playerModel: NavigationPlayerViewModel,
    private val accessModel: AccessPolicyViewModel,
    private val navController: NavHostController,
    private val alertState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope
) : Function1<ContentSummary, Unit> {
    override fun invoke(item: ContentSummary) {
        // Arguments are passed positionally, in an order that differs from the constructor's.
        handleContentDownload(
            item,
            playerModel,
            accessModel,
            navController,
            alertState,
            snackbarHostState,
            coroutineScope,
        )
    }
}
