/*
 * Holds a serializable set of seven color strings; each defaults to empty, so absent fields still
 * decode.
 */
package app.sydabex.com.core.model

import kotlinx.serialization.Serializable

@Serializable
data class PaletteColors(
    val background: String = "",
    val backgroundElevated: String = "",
    val surface: String = "",
    val surfaceAlt: String = "",
    val text: String = "",
    val muted: String = "",
    val border: String = ""
)
