package app.sydabex.com.core.appearance

import android.content.Context

import app.sydabex.com.core.model.AppearanceConfig
import app.sydabex.com.ui.theme.AppPalettes
import app.sydabex.com.ui.theme.resolveAppearance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json

/**
 * Loads the last stored appearance config (falling back to defaults when none is stored or it
 * cannot be parsed) and emits it via [appearance].
 * Also keeps the intro logo's bytes cached locally ([introLogoCache]) for instant/offline display.
 */
class AppearanceStore(
    context: Context,
    private val json: Json,
    private val introLogoCache: IntroLogoCache,
) {
    private val preferences = context.getSharedPreferences("musicsara_appearance", Context.MODE_PRIVATE)
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * readStored() runs during construction, so preferences must stay declared above this line, or
     * it is still null when read here.
     */
    private val _appearance = MutableStateFlow<AppearanceConfig>(readStored())
    val appearance: StateFlow<AppearanceConfig> = _appearance.asStateFlow()

    init {
        // Map the loaded/default config to the presentation palette for this launch.
        AppPalettes.current = resolveAppearance(_appearance.value)
        // Reconcile the cached logo with whatever we just loaded (cheap; downloads only if uncached).
        scope.launch { introLogoCache.sync(_appearance.value.intro) }
    }

    private fun readStored(): AppearanceConfig {
        // A missing key and a blank value are both treated as nothing stored.
        val raw = preferences.getString("appearance_config", null).orEmpty()
        if (raw.isBlank()) return AppearanceConfig()
        // Malformed or incompatible stored JSON yields defaults instead of failing construction.
        return runCatching { json.decodeFromString(AppearanceConfig.serializer(), raw) }.getOrDefault(AppearanceConfig())
    }

    /**
     * Stores the (possibly fresher) [config] for the next launch, as this launch keeps the one it
     * loaded, and keeps the cached intro logo in step with it: re-caches only when its URL/version
     * changes, and clears the cache when the logo is removed.
     */
    suspend fun update(config: AppearanceConfig) = withContext(Dispatchers.IO) {
        preferences.edit()
            .putString("appearance_config", json.encodeToString(AppearanceConfig.serializer(), config))
            .apply()
        introLogoCache.sync(config.intro)
    }

}
