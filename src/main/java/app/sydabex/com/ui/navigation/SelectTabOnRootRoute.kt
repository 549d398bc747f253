/*
 * Marks the current route as the selected tab, but only when the predicate reports it as a root
 * route.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.MutableState

internal suspend fun selectTabOnRootRoute(
    isRootRoute: (String?) -> Boolean,
    currentRouteKey: String,
    selectedTabRoute: MutableState<String>,
) {
    if (isRootRoute(currentRouteKey)) selectedTabRoute.value = currentRouteKey
}
