/*
 * Serializable bundle of five string appearance settings; each defaults to empty, so decoding
 * accepts input missing any key.
 */
package app.sydabex.com.core.model

import kotlinx.serialization.Serializable

@Serializable
data class IntroAppearance(
    val mode: String = "",
    val logoUrl: String = "",
    val logoVersion: String = "",
    val backgroundStart: String = "",
    val backgroundEnd: String = ""
)
