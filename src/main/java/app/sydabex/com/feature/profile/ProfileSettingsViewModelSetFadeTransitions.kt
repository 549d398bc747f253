/*
 * Saves the fade-transitions toggle through the view model's preferences in a coroutine.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun ProfileSettingsViewModel.setFadeTransitions(enabled: Boolean) {
    viewModelScope.launch {
        preferences.setFadeTransitions(enabled)
    }
}
