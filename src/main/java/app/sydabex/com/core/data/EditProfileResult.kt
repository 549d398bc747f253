/*
 * Outcome of editProfile; the one-argument constructor builds a failure that carries only a
 * message.
 */
package app.sydabex.com.core.data

data class EditProfileResult(
    val success: Boolean,
    val message: String,
    val avatarUrl: String = "",
    val avatarDefaultId: Int? = null
) {
    constructor(message: String) : this(false, message, "", null)
}
