/*
 * Every scalar reader goes through primitive, which gives null for a missing key or an object or
 * array value.
 */
package app.sydabex.com.core.media

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/** Field readers for the media endpoints' JSON bodies; a missing or mistyped field reads as absent. */
internal fun JsonElement.jsonObjectOrNull(): JsonObject? = this as? JsonObject

private fun primitive(obj: JsonObject, key: String): JsonPrimitive? = obj[key] as? JsonPrimitive

/**
 * JSON null reads as an empty string, and a number reads as its written text.
 */
internal fun string(obj: JsonObject, key: String): String = primitive(obj, key)?.contentOrNull.orEmpty()

/**
 * Only the text true or false counts, so 1 or "yes" reads as false.
 */
internal fun bool(obj: JsonObject, key: String): Boolean = primitive(obj, key)?.booleanOrNull ?: false

/**
 * The text "12" reads as 12, but "12.5" or a number outside the Int range reads as null.
 */
internal fun int(obj: JsonObject, key: String): Int? = primitive(obj, key)?.intOrNull

internal fun long(obj: JsonObject, key: String): Long? = primitive(obj, key)?.longOrNull

internal fun optObject(obj: JsonObject, key: String): JsonObject? = obj[key] as? JsonObject

internal fun optArray(obj: JsonObject, key: String): JsonArray = obj[key] as? JsonArray ?: JsonArray(emptyList())
