/*
 * Loads the signed-in user's liked posts once at construction and lets the user remove likes from
 * that list. The init block reads the current session, then either flags that login is required or
 * fetches liked posts, replacing the whole state in one assignment. removeLike toggles the like on
 * the server, records the returned like status in preferences, and updates the local list and
 * notices from that result. State is published read-only through uiState.
 */
package app.sydabex.com.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LikedPostsViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    private val noticeCenter: NoticeCenter,
) : ViewModel() {
    private val _uiState = MutableStateFlow(ProfileContentListState())
    val uiState: StateFlow<ProfileContentListState> = _uiState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Clears any earlier error so the loading state shows no stale message.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            // Each branch builds a new state rather than copying, so fields not passed reset to
            // their defaults. Any exception from reading the session or loading becomes an error
            // message, with the fixed text as fallback.
            _uiState.value = runCatching {
                // Only the first emitted session is read, so later sign-ins do not trigger a
                // reload.
                val session = preferences.session.first()
                if (session.userToken.isBlank()) {
                    ProfileContentListState(isLoading = false, requiresLogin = true)
                } else {
                    ProfileContentListState(
                        isLoading = false,
                        items = repository.loadLikedPosts(session.userToken),
                    )
                }
            }.getOrElse { error ->
                ProfileContentListState(
                    isLoading = false,
                    error = error.userMessageOr(tx("profile.7e60b9", "دریافت لایک‌های شما با خطا مواجه شد.")),
                )
            }
        }
    }

    fun removeLike(item: ContentSummary) {
        viewModelScope.launch {
            val session = preferences.session.first()
            // A blank token makes no server call and only posts a notice.
            if (session.userToken.isBlank()) {
                noticeCenter.post(tx("profile.392391", "برای مدیریت علاقه‌مندی‌ها وارد حساب شوید."))
                return@launch
            }
            runCatching {
                repository.togglePostLike(session.userToken, item.id)
            }.onSuccess { isLiked ->
                preferences.setLikedTrack(item.id.toString(), isLiked)
                // The post is dropped from the list only when the toggle leaves it unliked. A true
                // result means it is still liked, so the list and notices stay unchanged.
                if (!isLiked) {
                    val currentState = _uiState.value
                    _uiState.value = currentState.copy(
                        items = currentState.items.filter { it.id != item.id },
                    )
                    noticeCenter.post(tx("profile.53412b", "از علاقه‌مندی‌ها حذف شد"))
                }
            }.onFailure { error ->
                noticeCenter.post(error.userMessageOr(tx("profile.bcc302", "حذف از علاقه‌مندی‌ها انجام نشد.")))
            }
        }
    }
}
