package app.sydabex.com.core.data

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/*
 * Lenient readers for the server's JSON: a missing key, a null or a value of another shape reads
 * as absent instead of failing the whole answer.
 */

private val EmptyJsonObject = JsonObject(emptyMap())
private val EmptyJsonArray = JsonArray(emptyList())

/** The element as an object, or null when it is missing or of another shape. */
fun jsonObjectOrNull(element: JsonElement?): JsonObject? = element as? JsonObject

@JvmName("jsonObjectOrNullOf")
fun JsonElement?.jsonObjectOrNull(): JsonObject? = this as? JsonObject

/** The element as an array, or an empty array when it is missing or of another shape. */
fun JsonElement?.jsonArrayOrEmpty(): JsonArray = this as? JsonArray ?: EmptyJsonArray

fun JsonObject?.orEmpty(): JsonObject = this ?: EmptyJsonObject

/** The value under [key], or null when it is missing or JSON null. */
fun JsonObject.opt(key: String): JsonElement? = get(key)?.takeUnless { it is JsonNull }

fun JsonObject.optObject(key: String): JsonObject? = get(key) as? JsonObject

/** The array under [key]; an empty array when it is missing or of another shape. */
fun JsonObject.optArray(key: String): JsonArray = get(key) as? JsonArray ?: EmptyJsonArray

/** The text of a primitive (a number or boolean as written), or null for null, objects and arrays. */
fun JsonElement?.primitiveContent(): String? = (this as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

/** The first non-blank primitive among [keys], as text; "" when none has one. */
fun JsonObject.string(vararg keys: String): String =
    keys.firstNotNullOfOrNull { key -> opt(key).primitiveContent()?.takeIf { it.isNotBlank() } }.orEmpty()

/** The first value among [keys] that reads as a whole number (a number or numeric text). */
fun JsonObject.long(vararg keys: String): Long? = keys.firstNotNullOfOrNull { key ->
    opt(key).primitiveContent()?.trim()?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }
}

fun JsonObject.int(vararg keys: String): Int? = long(*keys)?.toInt()

/**
 * A flag: true, 1 and the texts "true", "1", "yes", "on" are true; false, 0, "false", "0", "no",
 * "off" and "" are false; anything else, or a missing key, is null.
 */
fun JsonObject.boolOrNull(key: String): Boolean? {
    val text = opt(key).primitiveContent()?.trim()?.lowercase() ?: return null
    return when (text) {
        "true", "1", "yes", "on" -> true
        "false", "0", "no", "off", "" -> false
        else -> text.toDoubleOrNull()?.let { it != 0.0 }
    }
}

/** The first of [keys] that holds a readable flag decides; false when none does. */
fun JsonObject.bool(vararg keys: String): Boolean = keys.firstNotNullOfOrNull { boolOrNull(it) } ?: false
