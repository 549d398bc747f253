/*
 * ViewModel with no logic of its own; it exposes the AppPreferences it receives as a public
 * property.
 */
package app.sydabex.com.feature.webpage

import androidx.lifecycle.ViewModel
import app.sydabex.com.core.preferences.AppPreferences

class WebPageViewModel(
    val preferences: AppPreferences,
) : ViewModel() {
}
