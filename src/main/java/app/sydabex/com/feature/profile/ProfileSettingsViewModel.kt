/*
 * Exposes stored app settings as a StateFlow for the profile settings screen, while setter
 * extension functions in sibling files write changes back through the same preferences object.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.model.AppSettings
import app.sydabex.com.core.model.PlaybackQualityOption
import app.sydabex.com.core.preferences.AppPreferences
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class ProfileSettingsViewModel(
    val preferences: AppPreferences,
) : ViewModel() {
    /**
     * WhileSubscribed(2_000) keeps collecting for two seconds after the last subscriber leaves, so
     * a quick re-subscribe reuses the flow; AppSettings() is shown until preferences emit.
     */
    val settings = preferences.settings.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(2_000),
        AppSettings(),
    )

    /** Stores [quality] as the setting that [target] names. */
    fun updateQuality(target: QualityTarget, quality: PlaybackQualityOption) {
        when (target) {
            QualityTarget.WifiPlayback -> setWifiPlaybackQuality(quality)
            QualityTarget.MobilePlayback -> setMobilePlaybackQuality(quality)
            QualityTarget.WifiDownload -> setWifiDownloadQuality(quality)
            QualityTarget.MobileDownload -> setMobileDownloadQuality(quality)
        }
    }
}
