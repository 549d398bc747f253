/*
 * Inputs for editProfile; a null password or avatar id is not sent.
 */
package app.sydabex.com.core.data

data class EditProfileParams(
    val userId: String,
    val token: String,
    val currentEmail: String?,
    val name: String,
    val newEmail: String,
    val password: String?,
    val defaultAvatarId: Int?
)
