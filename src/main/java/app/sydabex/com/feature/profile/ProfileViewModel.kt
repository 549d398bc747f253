/*
 * Builds the profile screen's state by merging the stored session with the access-policy state,
 * and ends the session on logout. The state starts from a snapshot of the session and a device
 * label read from Build fields. A coroutine started in init then replaces the state each time the
 * session flow or the policy state emits. Subscription status and remaining days come from the
 * policy once it reports ready, and from the session before that. Logout hashes the token before
 * clearing the session, so the cached responses for that token can still be removed afterwards.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultAuthRepository
import app.sydabex.com.core.database.ApiCacheDao_Impl
import app.sydabex.com.core.model.ProfileLink
import app.sydabex.com.core.model.ProfileMenuConfig
import app.sydabex.com.core.network.OfflineCacheInterceptor
import app.sydabex.com.core.policy.AccessPolicyRepository
import app.sydabex.com.core.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Turns a null Build field into an empty string and trims it, so blank parts can be filtered out
 * below.
 */
private fun safeValue(value: String?): String = value?.trim().orEmpty()

private fun buildDeviceLabel(): String {
    val manufacturer = safeValue(android.os.Build.MANUFACTURER)
    val model = safeValue(android.os.Build.MODEL)
    val osVersion = safeValue(android.os.Build.VERSION.RELEASE)

    val brandModel = listOf(manufacturer, model)
        .filter { it.isNotBlank() }
        .joinToString(" ")

    // The trimmed prefix is never blank, so it is always kept: with an empty release and no brand
    // or model the label is just "Android".
    val parts = listOf("Android $osVersion".trim(), brandModel).filter { it.isNotBlank() }
    return parts.joinToString("  •  ")
}

class ProfileViewModel(
    val preferences: AppPreferences,
    private val accessPolicyRepository: AccessPolicyRepository,
    private val authRepository: DefaultAuthRepository,
    private val apiCacheDao: ApiCacheDao_Impl
) : ViewModel() {
    val session = preferences.session

    /**
     * The session and labels are filled in at once so the screen has them before any flow emits,
     * while policy-driven fields start as not subscribed, zero days and no links.
     */
    private val _uiState = MutableStateFlow(
        ProfileUiState(
            session = preferences.peekSession(),
            vipEnabled = false,
            isSubscriber = false,
            remainingDays = 0,
            playlistsPanelVisible = true,
            profileMenu = ProfileMenuConfig(),
            profileLinks = emptyList<ProfileLink>(),
            appVersionLabel = "1.1.0 (110)",
            deviceLabel = buildDeviceLabel()
        )
    )
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            combine(session, accessPolicyRepository.state) { session, accessState ->
                val isSubscriber = accessState.isReady && accessState.subscription.isActive
                // Until the policy is ready, the session's stored days and subscriber flag are
                // used instead of the false and zero defaults.
                val remainingDays = if (accessState.isReady) {
                    accessState.subscription.remainingDays
                } else {
                    session.subscriptionDaysRemain
                }

                // Copying the current value keeps the version and device labels computed at
                // construction the same on every emission.
                _uiState.value.copy(
                    session = session,
                    vipEnabled = accessState.config.activeVip,
                    isSubscriber = if (accessState.isReady) isSubscriber else session.isSubscriber,
                    remainingDays = remainingDays,
                    playlistsPanelVisible = accessState.config.playlists.panelVisible,
                    profileMenu = accessState.config.profileMenu,
                    profileLinks = accessState.config.profileLinks,
                    appVersionLabel = _uiState.value.appVersionLabel,
                    deviceLabel = _uiState.value.deviceLabel
                )
            }.collect { state ->
                _uiState.value = state
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            // A failure here is ignored so that logout still clears the local session.
            runCatching { authRepository.removeCurrentDeviceToken() }

            // Cached API responses are keyed by the hash of the user token
            val tokenHash = OfflineCacheInterceptor.sha256(preferences.peekSession().userToken.trim())
            preferences.clearSession()
            // A failed cache deletion is ignored, since the session has already been cleared.
            runCatching {
                if (tokenHash.isNotEmpty()) {
                    apiCacheDao.deleteForToken(tokenHash)
                }
            }
        }
    }
}
