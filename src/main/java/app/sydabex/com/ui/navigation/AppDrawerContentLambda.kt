/*
 * Stores every argument of the drawer content composable so the drawer can be passed around as a
 * composable function value with no parameters. Calling it forwards each stored value by name,
 * unchanged, so what it draws depends only on the values given when it was built.
 */
package app.sydabex.com.ui.navigation

/** Adapter lambda for [app.sydabex.com.ui.navigation.AppDrawerContent]. */
internal class AppDrawerContentLambda(
    private val session:  app.sydabex.com.core.model.UserSession?,
    private val links:  app.sydabex.com.core.model.SocialLinks,
    private val sections:  kotlin.collections.List<app.sydabex.com.feature.home.DrawerNavSection>,
    private val isDark:  kotlin.Boolean,
    private val musicNotificationsEnabled:  kotlin.Boolean,
    private val navigationSoundEnabled:  kotlin.Boolean,
    private val blogVisible:  kotlin.Boolean,
    private val subscriptionDaysRemaining: kotlin.Int,
    private val activeRoute:  kotlin.String?,
    private val onNavigate:  (app.sydabex.com.feature.home.DrawerNavItem) -> kotlin.Unit,
    private val modifier:  androidx.compose.ui.Modifier,
) : @androidx.compose.runtime.Composable () -> Unit {
    /**
     * The values are fixed private fields, so showing changed state takes a new instance.
     */
    @androidx.compose.runtime.Composable
    override fun invoke() = AppDrawerContent(
        session = session,
        links = links,
        sections = sections,
        isDark = isDark,
        musicNotificationsEnabled = musicNotificationsEnabled,
        navigationSoundEnabled = navigationSoundEnabled,
        blogVisible = blogVisible,
        subscriptionDaysRemaining = subscriptionDaysRemaining,
        activeRoute = activeRoute,
        onNavigate = onNavigate,
        modifier = modifier,
    )
}
