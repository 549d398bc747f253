/*
 * Ends a search session. Both switch values run the same steps: hide the keyboard if there is one,
 * clear focus, reset the view model's search state, then call onDone.
 */
package app.sydabex.com.feature.search

import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.platform.DelegatingSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController

class SearchScreenLambda13(
    val `$keyboard`: SoftwareKeyboardController?,
    val focus: FocusOwner,
    val searchVm: SearchViewModel,
    val onDone: () -> Unit,
    val `switch`: Int
) : () -> Unit {
    override operator fun invoke() {
        when (this.`switch`) {
            0 -> {
                // A non-null keyboard must be a DelegatingSoftwareKeyboardController and focus
                // must be a FocusOwnerImpl, or the casts throw ClassCastException.
                if (`$keyboard` != null) {
                    (`$keyboard` as DelegatingSoftwareKeyboardController).hide()
                }
                (focus as FocusOwnerImpl).`clearFocus-I7lrPNg`(8, true, true)
                // The reset comes after keyboard and focus are released and before onDone runs.
                searchVm.resetSearchState()
                onDone.invoke()
                return
            }
            else -> {
                if (`$keyboard` != null) {
                    (`$keyboard` as DelegatingSoftwareKeyboardController).hide()
                }
                (focus as FocusOwnerImpl).`clearFocus-I7lrPNg`(8, true, true)
                searchVm.resetSearchState()
                onDone.invoke()
                return
            }
        }
    }
}
