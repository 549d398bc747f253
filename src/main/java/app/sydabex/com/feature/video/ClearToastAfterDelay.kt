/*
 * Waits 2.5 seconds and then clears a non-null toast; a null toast returns at once.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun clearToastAfterDelay(toast: MutableState<String?>) {
    if (toast.value != null) {
        delay(2500)
        toast.value = null
    }
}
