/*
 * Shows the liked posts under a header. It takes its state from LikedPostsViewModel and draws it
 * through ProfileContentListContent, which picks between the loader, the login redirect, the
 * error, the empty message and the list.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appBackground

/**
 * The posts the user liked. A row opens the item through [onContentClick]; its menu goes to
 * [onMoreClick].
 */
@Composable
fun LikedPostsScreen(
    onBack: () -> Unit,
    onContentClick: (ContentSummary, String) -> Unit,
    onMoreClick: (ContentSummary) -> Unit,
    playerController: PlayerController,
    onLoginRequired: () -> Unit,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    viewModel: LikedPostsViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The same title labels the header and is handed to each row tap as the queue's name.
    val title = tx("profile.4f2c8a", "علاقه‌مندی‌ها")
    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        SubScreenHeader(title, onBack, showBack)
        // The content object is built and invoked in place by the trailing parentheses. Its error
        // view retries through viewModel::refresh.
        ProfileContentListContent(
            state,
            onLoginRequired,
            viewModel::refresh,
            Icons.Rounded.Favorite,
            tx("profile.d8b1c4", "هنوز چیزی را لایک نکرده‌اید"),
            tx("profile.29e7f3", "آهنگ‌ها و مطالبی که لایک کنید اینجا جمع می‌شوند."),
            onContentClick,
            title,
            onMoreClick,
        )()
    }
}
