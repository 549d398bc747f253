package app.sydabex.com.feature.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SearchScreenLambda17(
    val `$searchVm`: SearchViewModel,
    val `switch`: Int
) : () -> Unit {
    override operator fun invoke() {
        when (this.`switch`) {
            0 -> {
                // Reads the query from the live UI state at call time rather than capturing it.
                this.`$searchVm`.submit(`$searchVm`._uiState.value.query)
                return
            }
            else -> {
                // Runs in viewModelScope, so clearing is cancelled if the ViewModel is cleared.
                this.`$searchVm`.viewModelScope.launch(block = `SearchViewModel$clearHistory$1`(`$searchVm`, null))
                return
            }
        }
    }
}
