/*
 * Publishes the current navigation route to ErrorReporter.currentScreen whenever it changes,
 * storing an empty string when the route is null.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.sydabex.com.core.errors.ErrorReporter

@Composable internal fun reportCurrentRoute(currentRoute: String?) {
    LaunchedEffect(currentRoute) {
        ErrorReporter.currentScreen = currentRoute.orEmpty() // Track the current route for error reports
    }
}
