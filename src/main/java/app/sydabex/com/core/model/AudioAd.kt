/*
 * One audio ad; every field has a default, so no arguments are required.
 */
package app.sydabex.com.core.model

data class AudioAd(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val audioUrl: String = "",
    val imageUrl: String = "",
    val link: String = "",
    val linkText: String = "",
)
