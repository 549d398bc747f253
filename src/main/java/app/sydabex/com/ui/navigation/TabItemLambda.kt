package app.sydabex.com.ui.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/** Recomposition callback shared by the tab item styles; [id] selects which item is redrawn. */
internal class TabItemLambda(
    private val destination: BottomDestination,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    changed: Int,
    private val id: Int,
) : (Composer, Int) -> Unit {
    /**
     * The constructor's changed argument is not stored, so every redraw passes just the force bit.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Any id other than 0 or 1 draws the classic item.
        when (this.id) {
            0 -> {
                val flags = updateChangedFlags(1)
                PillTabItem(this.destination, this.selected, this.onClick, this.modifier, composer, flags)
            }
            1 -> {
                val flags = updateChangedFlags(1)
                MinimalTabItem(this.destination, this.selected, this.onClick, this.modifier, composer, flags)
            }
            else -> {
                val flags = updateChangedFlags(1)
                ClassicTabItem(this.destination, this.selected, this.onClick, this.modifier, composer, flags)
            }
        }
    }
}
