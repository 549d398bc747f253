/*
 * Describes one profile link: its name, target, icon and two boolean flags.
 */
package app.sydabex.com.core.model

data class ProfileLink(
    val name: String,
    val link: String,
    val icon: String,
    val inApp: Boolean,
    val shareToken: Boolean,
)
