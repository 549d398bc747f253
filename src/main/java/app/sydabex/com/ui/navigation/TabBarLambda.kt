package app.sydabex.com.ui.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Recomposition callback shared by the tab bar styles; [id] selects which bar is redrawn. */
internal class TabBarLambda(
    private val items: List<BottomDestination>,
    private val selectedRoute: String?,
    private val onNavigate: (String) -> Unit,
    private val changedFlags: Int,
    private val id: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is ignored; the flags captured at construction are replayed
     * instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Any id other than 0 to 2 draws the minimal bar.
        when (this.id) {
            0 -> {
                // Setting bit 0 makes the bar redraw instead of skipping as unchanged.
                val flags = updateChangedFlags(this.changedFlags or 1)
                ClassicTabBar(this.items, this.selectedRoute, this.onNavigate, composer, flags)
            }
            1 -> {
                val flags = updateChangedFlags(this.changedFlags or 1)
                FloatingTabBar(this.items, this.selectedRoute, this.onNavigate, composer, flags)
            }
            2 -> {
                val flags = updateChangedFlags(this.changedFlags or 1)
                PillTabBar(this.items, this.selectedRoute, this.onNavigate, composer, flags)
            }
            else -> {
                val flags = updateChangedFlags(this.changedFlags or 1)
                MinimalTabBar(this.items, this.selectedRoute, this.onNavigate, composer, flags)
            }
        }
    }
}
