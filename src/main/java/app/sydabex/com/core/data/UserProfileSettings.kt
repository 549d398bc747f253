package app.sydabex.com.core.data

/** Profile settings; the display name is always reported as null. */
data class UserProfileSettings(
    val username: String?,
    val isPrivate: Boolean?,
) {
    /**
     * displayName is always printed as null and is not a property.
     */
    override fun toString(): String =
        "UserProfileSettings(displayName=null, username=$username, isPrivate=$isPrivate)"
}
