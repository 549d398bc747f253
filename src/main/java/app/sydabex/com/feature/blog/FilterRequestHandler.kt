/*
 * Opens the filter sheet for any positive request key, then reports it consumed; zero or negative
 * keys change nothing.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.MutableState

internal fun handleFilterRequest(
    filterRequestKey: Int,
    onFilterRequestConsumed: () -> Unit,
    showFilterSheet: MutableState<Boolean>,
) {
    if (filterRequestKey > 0) {
        showFilterSheet.value = true
        onFilterRequestConsumed()
    }
}
