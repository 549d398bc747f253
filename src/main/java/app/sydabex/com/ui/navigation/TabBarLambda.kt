package app.sydabex.com.ui.navigation

import androidx.compose.runtime.Composable

/** Recomposition callback shared by the tab bar styles; [id] selects which bar is redrawn. */
internal class TabBarLambda(
    private val items: List<BottomDestination>,
    private val selectedRoute: String?,
    private val onNavigate: (String) -> Unit,
    private val changedFlags: Int,
    private val id: Int,
) : @Composable () -> Unit {
    /** Redraws the bar with the captured arguments; a tab's route goes to onNavigate. */
    @Composable
    override fun invoke() {
        // Any id other than 0 to 2 draws the minimal bar.
        when (this.id) {
            0 -> {
                ClassicTabBar(this.items, this.selectedRoute) { onNavigate(it.route) }
            }
            1 -> {
                FloatingTabBar(this.items, this.selectedRoute) { onNavigate(it.route) }
            }
            2 -> {
                PillTabBar(this.items, this.selectedRoute) { onNavigate(it.route) }
            }
            else -> {
                MinimalTabBar(this.items, this.selectedRoute) { onNavigate(it.route) }
            }
        }
    }
}
