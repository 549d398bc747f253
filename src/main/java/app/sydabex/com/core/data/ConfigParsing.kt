package app.sydabex.com.core.data

import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.PaletteColors

import java.util.Locale

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/*
 * Readers for the pieces of the config answer that come as lists, flag maps or nested objects.
 */

/** Texts from an array of primitives or a comma-separated text, trimmed, blanks dropped. */
internal fun JsonElement?.toStringSet(): Set<String> = when (this) {
    is JsonArray -> mapNotNull { it.primitiveContent() }
    is JsonObject -> emptyList()
    else -> primitiveContent()?.split(',').orEmpty()
}.map { it.trim() }.filter { it.isNotEmpty() }.toSet()

/** Ids from an array or a comma-separated text; objects in an array give their id. */
internal fun JsonElement?.toLongSet(): Set<Long> =
    ((this as? JsonArray)?.mapNotNull { jsonObjectOrNull(it)?.long("id", "term_id") }.orEmpty() +
        toStringSet().mapNotNull { it.toLongOrNull() }).toSet()

/** Action names in lower case: a list of names, or an object whose set flags name the actions. */
internal fun JsonElement?.toActionSet(): Set<String> {
    val names = if (this is JsonObject) keys.filter { boolOrNull(it) == true } else toStringSet()
    return names.map { it.trim().lowercase(Locale.ROOT) }.filter { it.isNotEmpty() }.toSet()
}

/** Whether an archive style is the tabbed one; null when the key is missing or blank. */
internal fun JsonObject.archiveStyleIsTabbed(key: String): Boolean? {
    val style = string(key).trim().lowercase(Locale.ROOT)
    if (style.isEmpty()) return null
    return style == "tabbed" || style == "tabs"
}

/** The ad placement under [key] of the placements object; off when it is missing. */
internal fun JsonObject?.toTapsellConfigPlacement(key: String): AdPlacement {
    val placement = this?.optObject(key) ?: return AdPlacement()
    return AdPlacement(
        enabled = placement.bool("enabled"),
        zoneId = placement.string("zone_id", "zone"),
        format = placement.string("format"),
        bannerSize = placement.string("banner_size"),
        interval = placement.int("interval") ?: 0,
        position = placement.int("position") ?: 0,
        repeat = placement.int("repeat") ?: 0,
    )
}

internal fun JsonObject.toPaletteColors(): PaletteColors = PaletteColors(
    background = string("background"),
    backgroundElevated = string("background_elevated"),
    surface = string("surface"),
    surfaceAlt = string("surface_alt"),
    text = string("text"),
    muted = string("muted"),
    border = string("border"),
)
