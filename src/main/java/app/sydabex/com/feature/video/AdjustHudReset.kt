/*
 * Clears the adjust HUD 900 ms after it is set, and leaves null untouched.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun clearAdjustHud(adjustHud: MutableState<AdjustHud?>) {
    if (adjustHud.value != null) {
        delay(900)
        adjustHud.value = null
    }
}
