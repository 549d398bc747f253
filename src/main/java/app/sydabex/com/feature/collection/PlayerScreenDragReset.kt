/*
 * Clears drag-to-dismiss state to zero offset and not dismissing, and does nothing while the
 * player is hidden.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

private suspend fun playerScreenDragReset(
    visible: Boolean,
    dragOffsetY: MutableFloatState,
    isDragDismissing: MutableState<Boolean>,
) {
    if (!visible) return
    dragOffsetY.floatValue = 0f
    isDragDismissing.value = false
}
