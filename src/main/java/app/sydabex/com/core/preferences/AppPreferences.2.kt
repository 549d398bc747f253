package app.sydabex.com.core.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Process-wide preferences DataStore, created lazily from the application context.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore("app_prefs")
