/*
 * Saves the chosen theme mode through the view model's preferences in a coroutine.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.model.AppThemeMode
import kotlinx.coroutines.launch

internal fun ProfileSettingsViewModel.setThemeMode(mode: AppThemeMode) {
    viewModelScope.launch {
        preferences.setThemeMode(mode)
    }
}
