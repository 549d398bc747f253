package coil.size

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState

/**
 * App code (the sign-in redirect of screens that need an account) under the package its callers
 * import it from: on entering the composition it calls [onLoginRequired] once.
 */
@Composable
fun LoginRedirect(onLoginRequired: () -> Unit) {
    val redirect by rememberUpdatedState(onLoginRequired)
    LaunchedEffect(Unit) { redirect() }
}
