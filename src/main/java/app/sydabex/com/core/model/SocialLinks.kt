/*
 * Holds one string each for twitter, telegram and instagram.
 */
package app.sydabex.com.core.model

data class SocialLinks(
    val twitter: String,
    val telegram: String,
    val instagram: String,
)
