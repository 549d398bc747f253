package app.sydabex.com.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.material3.SnackbarData
import coil.util.MusicSaraSnackbar

/**
 * One shared lambda that passes each SnackbarData unchanged to MusicSaraSnackbar.
 */
internal object ComposableSingletonsAppNavGraphKt {
    // Snackbar shown by the nav graph's snackbar host
    val `lambda_1`: @Composable ((SnackbarData) -> Unit) = {
      MusicSaraSnackbar(data = it)
    }
}
