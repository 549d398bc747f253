/*
 * Saves the mobile download quality choice through the view model's preferences.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.model.PlaybackQualityOption
import kotlinx.coroutines.launch

internal fun ProfileSettingsViewModel.setMobileDownloadQuality(quality: PlaybackQualityOption) {
    // The call returns at once; the write runs in viewModelScope and is cancelled if the view
    // model is cleared.
    viewModelScope.launch {
        preferences.setMobileDownloadQuality(quality)
    }
}
