/*
 * Holds every argument of AuthScreenScaffold, including the composable content slot, and replays
 * them as one composable call from invoke().
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

internal class AuthScreenScaffoldLambda(
    private val title: String,
    private val subtitle: String,
    private val message: String,
    private val messageKind: AuthMessageKind,
    private val messageId: Long,
    private val onBack: () -> Unit,
    private val onAction: () -> Unit,
    private val icon: ImageVector,
    private val modifier: Modifier,
    private val actionLabel: String,
    private val secondaryLabel: String,
    private val content: @Composable () -> Unit,
) {
    /**
     * The content lambda is passed on, not run here, so it runs only if AuthScreenScaffold calls
     * it; messageId travels next to message unchanged.
     */
    @Composable
    operator fun invoke(): Unit = AuthScreenScaffold(title = title, subtitle = subtitle, message = message, messageKind = messageKind, messageId = messageId, onBack = onBack, onAction = onAction, icon = icon, modifier = modifier, actionLabel = actionLabel, secondaryLabel = secondaryLabel, content = content)
}
