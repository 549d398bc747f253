/*
 * Hides the expanded full player; does nothing when it is already collapsed.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.MutableState

internal suspend fun collapsePlayerIfExpanded(
    isPlayerExpanded: MutableState<Boolean>,
) {
    if (isPlayerExpanded.value) isPlayerExpanded.value = false
}
