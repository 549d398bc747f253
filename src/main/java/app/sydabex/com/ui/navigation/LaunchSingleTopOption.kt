/*
 * Wraps a boolean so it can be passed as a NavOptionsBuilder block that sets launchSingleTop to
 * that value.
 */
package app.sydabex.com.ui.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * Applies the launch-single-top flag to a navigation request.
 */
class LaunchSingleTopOption(private val singleTop: Boolean) : Function1<NavOptionsBuilder, Unit> {
    override operator fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = singleTop
    }
}
