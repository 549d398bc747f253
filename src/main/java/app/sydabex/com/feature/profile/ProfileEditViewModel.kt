/*
 * Edits the signed-in user's account details, avatar and optional public profile, exposing the
 * form's progress as a single `ProfileEditUiState` flow. Initialisation reads one session
 * snapshot, then starts two independent loads: avatar options and the public profile, which runs
 * only when the access policy enables profiles. `save` writes the public-profile settings first,
 * and only if that succeeds sends the account edit. The private session and saved-value fields are
 * shared between the loaders and `save`, so they must be filled before `save` can send complete
 * requests.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultProfileEditRepository
import app.sydabex.com.core.data.DefaultUserProfileRepository
import app.sydabex.com.core.data.EditProfileParams
import app.sydabex.com.core.data.UserProfileException
import app.sydabex.com.core.data.UserProfileSettings
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.policy.AccessPolicyRepository
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ProfileEditViewModel(
    private val repository: DefaultProfileEditRepository,
    private val userProfileRepository: DefaultUserProfileRepository,
    private val accessPolicyRepository: AccessPolicyRepository,
    private val preferences: AppPreferences,
    val noticeCenter: NoticeCenter,
) : ViewModel() {
    val _uiState = MutableStateFlow(
        ProfileEditUiState(isLoading = true, avatarsLoading = true),
    )
    val uiState: StateFlow<ProfileEditUiState> = _uiState.asStateFlow()

    /**
     * Filled once from the session in `init`; they stay empty until that coroutine runs, so an
     * earlier `save` would send empty credentials.
     */
    private var userId = ""
    private var userToken = ""
    /**
     * Last public-profile values confirmed by the server, used to send only changed settings and
     * to skip the update when nothing changed.
     */
    var savedUsername = ""
        private set
    private var savedIsPrivate = false

    init {
        viewModelScope.launch {
            // `first()` takes one snapshot, so later session changes are not reflected here.
            val session = preferences.session.first()
            userId = session.userId?.toString().orEmpty()
            userToken = session.userToken
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                name = session.displayName,
                email = session.email,
                avatarPreviewUrl = session.avatarUrl,
                profileSyncNonce = System.currentTimeMillis(),
            )
            // Without a token no avatar request is made, so only the spinner is cleared.
            if (userToken.isBlank()) {
                _uiState.value = _uiState.value.copy(avatarsLoading = false)
            } else {
                viewModelScope.launch {
                    _uiState.value = _uiState.value.copy(avatarsLoading = true)
                    // Selection keeps a positive id already chosen, else the server's default,
                    // else the first option unless the current avatar is custom, else 0. For
                    // example, with no prior choice, default 0, options [7, 9] and a non-custom
                    // current avatar, 7 is selected.
                    runCatching { repository.fetchAvatarOptions() }
                        .onSuccess { avatar ->
                            val selectedId = _uiState.value.selectedAvatarId
                                .takeIf { it > 0 }
                                ?: avatar.currentAvatarId.takeIf { it > 0 }
                                ?: avatar.avatars.firstOrNull()?.id.takeIf { avatar.hasCustomAvatar.not() }
                                ?: 0
                            // With id 0 or an id not among the options, this falls back to the
                            // current avatar URL and then to the session's preview URL.
                            val selectedUrl = avatar.avatars.firstOrNull { it.id == selectedId }?.url
                                ?: avatar.currentAvatarUrl.takeIf { it.isNotBlank() }
                                ?: _uiState.value.avatarPreviewUrl
                            _uiState.value = _uiState.value.copy(
                                avatarsLoading = false,
                                avatarOptions = avatar.avatars,
                                selectedAvatarId = selectedId,
                                avatarPreviewUrl = selectedUrl,
                            )
                        }
                        .onFailure {
                            // A failed avatar fetch only stops the spinner and leaves the options
                            // empty.
                            _uiState.value = _uiState.value.copy(avatarsLoading = false)
                        }
                }
            }
            // When this is skipped, `publicProfileLoaded` stays false, and `save` then leaves the
            // public profile untouched.
            if (userToken.isNotBlank() && accessPolicyRepository.state.value.config.playlists.profilesEnabled) {
                viewModelScope.launch {
                    runCatching { userProfileRepository.loadProfile(userId = null, username = "", page = 1, perPage = 1) }
                        .onSuccess { state ->
                            savedUsername = state.profile.username
                            savedIsPrivate = state.profile.isPrivate
                            // Profile URL with its last path segment removed, kept with a trailing slash.
                            val publicBaseUrl = state.profile.profileUrl.removeSuffix("/")
                                .substringBeforeLast("/", "")
                                .takeIf { it.isNotBlank() }
                                ?.let { "$it/" }
                                .orEmpty()
                            _uiState.value = _uiState.value.copy(
                                publicProfileLoaded = true,
                                username = state.profile.username,
                                isPrivate = state.profile.isPrivate,
                                profileUrlPrefix = publicBaseUrl,
                                usernameSyncNonce = System.currentTimeMillis(),
                            )
                        }
                }
            }
        }
    }

    fun save(
        fallbackName: String,
        fallbackEmail: String,
        password: String,
        username: String,
    ) {
        val current = _uiState.value
        val profileLoaded = current.publicProfileLoaded
        // A blank field keeps the saved username; if the profile never loaded, the typed value is
        // ignored.
        val resolvedPublicUsername = if (profileLoaded) username.ifBlank { savedUsername } else savedUsername
        // Still blank here means there is no username to send, so saving stops with a notice and
        // no request.
        if (profileLoaded && resolvedPublicUsername.isBlank()) {
            noticeCenter.post("username پروفایل عمومی معتبر نیست.")
            return
        }
        // Blank form fields fall back to the values currently shown.
        val name = fallbackName.ifBlank { current.name }
        val email = fallbackEmail.ifBlank { current.email }
        _uiState.value = _uiState.value.copy(isSaving = true)

        viewModelScope.launch {
            // The public profile is saved first; its failure aborts the whole save, so the account
            // edit is never sent.
            if (profileLoaded) {
                val publicSaved = savePublicProfile(resolvedPublicUsername)
                if (!publicSaved) {
                    _uiState.value = _uiState.value.copy(isSaving = false)
                    return@launch
                }
            }

            runCatching {
                // `currentEmail` is the email held before this save, since state is updated only
                // after the call returns. A blank password is sent as null, and `avatarId` may be
                // 0 when nothing was selected.
                repository.editProfile(
                    EditProfileParams(
                        userId = userId,
                        token = userToken,
                        currentEmail = _uiState.value.email,
                        name = name,
                        newEmail = email,
                        password = password.takeIf { it.isNotBlank() },
                        defaultAvatarId = _uiState.value.selectedAvatarId,
                    ),
                )
            }.onSuccess { result ->
                if (result.success) {
                    // The stored session is updated only when the server reports success, though
                    // its message is shown either way.
                    preferences.updateProfile(name, email, result.avatarUrl)
                }
                noticeCenter.post(result.message)
                // `savedAt` is a fresh timestamp only on success and 0 otherwise.
                _uiState.value = _uiState.value.copy(
                    isSaving = false,
                    name = if (result.success) name else _uiState.value.name,
                    email = if (result.success) email else _uiState.value.email,
                    saveSuccessNonce = if (result.success) System.currentTimeMillis() else 0L,
                )
            }.onFailure { error ->
                _uiState.value = _uiState.value.copy(isSaving = false)
                // A thrown error's own message is shown, with a fixed localized text when it has
                // none.
                noticeCenter.post(error.message ?: tx("profile.c33d9f", "خطا در ارتباط با سرور. دوباره تلاش کنید."))
            }
        }
    }

    private suspend fun savePublicProfile(username: String): Boolean {
        val current = _uiState.value
        // Returns true without any request when neither username nor privacy differs from the
        // saved values.
        if (username == savedUsername && current.isPrivate == savedIsPrivate) return true

        return runCatching {
            userProfileRepository.updateSettings(
                UserProfileSettings(
                    username = username.takeIf { it != savedUsername },
                    isPrivate = current.isPrivate.takeIf { it != savedIsPrivate },
                ),
            )
        }.onSuccess { profile ->
            savedUsername = profile.username
            savedIsPrivate = profile.isPrivate
            _uiState.value = _uiState.value.copy(
                username = profile.username,
                isPrivate = profile.isPrivate,
            )
        }.onFailure { error ->
            val message = (error as? UserProfileException)?.message
                ?: error.userMessageOr(tx("profile.bb859f", "ذخیره تنظیمات پروفایل ناموفق بود."))
            noticeCenter.post(message)
        }.isSuccess
    }
}
