/*
 * Writes the theme mode's value under the theme key of mutable preferences.
 */
package app.sydabex.com.core.preferences

import androidx.datastore.preferences.core.MutablePreferences

import app.sydabex.com.core.model.AppThemeMode

internal fun AppPreferences.writeThemeMode(preferences: MutablePreferences, mode: AppThemeMode) {
    preferences[themeModeKey] = mode.value
}
