package app.sydabex.com.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Recomposition callback shared by the tab item styles; [id] selects which item is redrawn. */
internal class TabItemLambda(
    private val destination: BottomDestination,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    changed: Int,
    private val id: Int,
) : @Composable () -> Unit {
    /** Redraws the item with the captured arguments. */
    @Composable
    override fun invoke() {
        // Any id other than 0 or 1 draws the classic item.
        when (this.id) {
            0 -> {
                PillTabItem(this.destination, this.selected, this.onClick, this.modifier)
            }
            1 -> {
                MinimalTabItem(this.destination, this.selected, this.onClick, this.modifier)
            }
            else -> {
                ClassicTabItem(this.destination, this.selected, this.onClick, this.modifier)
            }
        }
    }
}
