package app.sydabex.com.core.text

import android.content.Context
import android.content.SharedPreferences

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Keeps the server's text overrides across launches: the config step writes them under "texts"
 * (a JSON object), and they are loaded into [AppTexts] when the store is created.
 */
class AppTextStore(
    context: Context,
    val json: Json,
) {
    val preferences: SharedPreferences = context.getSharedPreferences("app_texts", Context.MODE_PRIVATE)

    init {
        val raw = preferences.getString("texts", null).orEmpty()
        // Stored JSON that no longer parses leaves the built-in texts in place.
        if (raw.isNotBlank()) {
            runCatching { json.decodeFromString(JsonObject.serializer(), raw) }.getOrNull()?.let { stored ->
                AppTexts.overrides = stored.mapNotNull { (key, value) ->
                    (value as? JsonPrimitive)?.content?.let { key to it }
                }.toMap()
            }
        }
    }
}
