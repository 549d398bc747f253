/*
 * Exposes the theme inputs the UI needs: app settings turned into a StateFlow tied to this view
 * model, plus the appearance and brand logo passed straight through from their stores.
 */
package app.sydabex.com.ui.theme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.appearance.AppearanceStore
import app.sydabex.com.core.appearance.IntroLogoCache
import app.sydabex.com.core.model.AppSettings
import app.sydabex.com.core.preferences.AppPreferences
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class AppThemeViewModel(
    preferences: AppPreferences,
    appearanceStore: AppearanceStore,
    introLogoCache: IntroLogoCache,
) : ViewModel() {
    /**
     * Upstream collection continues for two seconds after the last subscriber leaves, so a
     * subscriber returning within that window reuses it; default AppSettings is served until the
     * first emission.
     */
    val settings = preferences.settings
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2_000L),
            initialValue = AppSettings(),
        )
    val appearance = appearanceStore.appearance
    val brandLogo = introLogoCache.logo
}
