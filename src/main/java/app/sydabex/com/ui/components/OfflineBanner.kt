package app.sydabex.com.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appWarning

/**
 * Card telling the user the app is offline and showing saved pages, with a retry button that is
 * disabled while [isRetrying].
 */
@Composable
fun OfflineBanner(modifier: Modifier = Modifier, onRetry: () -> Unit, isRetrying: Boolean = false) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = appSurface,
        border = BorderStroke(1.dp, appWarning.copy(alpha = 0.32f)),
    ) {
        OfflineBannerLambda1(0, onRetry, isRetrying).invoke(currentComposer, 0)
    }
}
