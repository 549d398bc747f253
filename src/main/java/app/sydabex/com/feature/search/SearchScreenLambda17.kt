package app.sydabex.com.feature.search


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
                // clearHistory runs in viewModelScope, so clearing is cancelled if the ViewModel
                // is cleared.
                this.`$searchVm`.clearHistory()
                return
            }
        }
    }
}
