package app.sydabex.com.core.text

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The text overrides that the server's config sends under "texts" (key -> text). Compose reads
 * [overrides] as state, so screens redraw when a new config replaces them.
 */
object AppTexts {
    var overrides: Map<String, String> by mutableStateOf(emptyMap())

    /** Puts each argument's value in place of its {name}; a name without an argument stays. */
    @JvmStatic
    @JvmName("format\$app_release")
    internal fun format(text: String, args: Array<out Pair<*, *>>): String {
        if (args.isEmpty()) return text
        val values = args.associate { (name, value) -> name.toString() to value?.toString().orEmpty() }
        return AppTextsKt.PLACEHOLDER.replace(text) { match -> values[match.groupValues[1]] ?: match.value }
    }
}

