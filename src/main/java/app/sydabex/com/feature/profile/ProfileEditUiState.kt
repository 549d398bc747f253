/*
 * Immutable snapshot of the profile-edit screen: loading and saving flags, editable profile and
 * public-profile fields, the avatar choice, and nonce counters.
 */
package app.sydabex.com.feature.profile

import app.sydabex.com.core.data.AvatarOption

/**
 * The defaults describe an empty screen that is not loading. A data class's equals compares every
 * property, so raising a nonce makes a state unequal even when the other fields match.
 */
data class ProfileEditUiState(
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val name: String = "",
    val email: String = "",
    val avatarPreviewUrl: String = "",
    val avatarOptions: List<AvatarOption> = emptyList(),
    val selectedAvatarId: Int = 0,
    val avatarsLoading: Boolean = false,
    val profileSyncNonce: Long = 0L,
    val saveSuccessNonce: Long = 0L,
    /** True once the public-profile fields (username, privacy, profile URL prefix) have been loaded. */
    val publicProfileLoaded: Boolean = false,
    val username: String = "",
    val isPrivate: Boolean = false,
    val profileUrlPrefix: String = "",
    val usernameSyncNonce: Long = 0L,
)
