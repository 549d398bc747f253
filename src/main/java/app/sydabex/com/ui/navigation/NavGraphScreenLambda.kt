package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterExitState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.NavBackStackEntry
import app.sydabex.com.feature.profile.ProfileEditScreen
import app.sydabex.com.feature.profile.ProfileSettingsScreen
import app.sydabex.com.feature.webpage.WebPageScreen
import app.sydabex.com.ui.theme.appBackground

/** Destination content: profile settings (0), web page (1) or profile edit (any other [classId]). */
internal class NavGraphScreenLambda(
    private val classId: Int,
    private val handleBack: () -> Unit
) {
    /**
     * classId is fixed per instance, so each instance always renders the same one of the three
     * destinations.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (classId) {
            // Case 0 and the fallback draw a full-size appBackground box behind their screen; case
            // 1 draws no backdrop.
            0 -> Box(modifier = Modifier.fillMaxSize().background(appBackground, RectangleShape)) {
                ProfileSettingsScreen(onBack = handleBack)
            }
            1 -> {
                val arguments = entry.arguments
                // A null arguments bundle or a missing key both give an empty string here, never
                // null.
                val url = arguments?.getString("url") ?: ""
                val title = arguments?.getString("title") ?: ""
                // shareToken is false when the bundle is null or has no such key.
                val shareToken = arguments?.getBoolean("shareToken") ?: false
                // True once the enter transition has settled on this page.
                val isVisible = scope.transition.currentState == EnterExitState.Visible
                // The state is read during composition, so isVisible is re-evaluated whenever this
                // content recomposes.
                WebPageScreen(url, title, shareToken, handleBack, showBack = isVisible)
            }
            else -> Box(modifier = Modifier.fillMaxSize().background(appBackground, RectangleShape)) {
                ProfileEditScreen(onBack = handleBack)
            }
        }
    }
}
