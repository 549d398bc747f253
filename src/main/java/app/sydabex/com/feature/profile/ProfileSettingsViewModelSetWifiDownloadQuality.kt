/*
 * Saves the Wi-Fi download quality choice through the view model's preferences.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.model.PlaybackQualityOption
import kotlinx.coroutines.launch

internal fun ProfileSettingsViewModel.setWifiDownloadQuality(quality: PlaybackQualityOption) {
    // The write is tied to viewModelScope, so it stops if the view model is cleared first.
    viewModelScope.launch {
        preferences.setWifiDownloadQuality(quality)
    }
}
