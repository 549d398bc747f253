package coil.util

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.appText

/** App code (the app's snackbar) under the package its callers import it from. */
@Composable
fun MusicSaraSnackbar(data: SnackbarData) {
    Snackbar(
        snackbarData = data,
        shape = RoundedCornerShape(16.dp),
        containerColor = appSurfaceAlt,
        contentColor = appText,
        actionColor = appPrimary,
    )
}
