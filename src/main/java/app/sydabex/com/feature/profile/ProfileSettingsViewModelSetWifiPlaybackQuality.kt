/*
 * Saves the Wi-Fi playback quality choice through the view model's preferences.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.model.PlaybackQualityOption
import kotlinx.coroutines.launch

internal fun ProfileSettingsViewModel.setWifiPlaybackQuality(quality: PlaybackQualityOption) {
    // The call returns at once; the settings flow reflects the new value after the write.
    viewModelScope.launch {
        preferences.setWifiPlaybackQuality(quality)
    }
}
