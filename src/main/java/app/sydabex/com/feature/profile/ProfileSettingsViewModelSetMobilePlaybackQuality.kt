/*
 * Saves the mobile playback quality choice through the view model's preferences.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.model.PlaybackQualityOption
import kotlinx.coroutines.launch

internal fun ProfileSettingsViewModel.setMobilePlaybackQuality(quality: PlaybackQualityOption) {
    // Runs asynchronously, so callers should read the result from the settings flow rather than
    // right after this call.
    viewModelScope.launch {
        preferences.setMobilePlaybackQuality(quality)
    }
}
