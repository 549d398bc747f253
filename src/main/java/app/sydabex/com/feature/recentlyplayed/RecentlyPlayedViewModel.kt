/*
 * Exposes the recently played list and the liked-track set to the UI as StateFlows, and hands
 * clear, remove and like actions to the repositories on viewModelScope. Both flows start empty and
 * stop collecting upstream five seconds after the last subscriber leaves. Liking reads the session
 * token first, then calls the remote toggle, and writes local liked state only from its answer.
 */
package app.sydabex.com.feature.recentlyplayed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.recentlyplayed.DefaultRecentlyPlayedRepository
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RecentlyPlayedViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    private val noticeCenter: NoticeCenter,
    private val recentlyPlayedRepository: DefaultRecentlyPlayedRepository
) : ViewModel() {
    val items: StateFlow<List<ContentSummary>> = recentlyPlayedRepository.observeAll().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val likedTrackIds: StateFlow<Set<String>> = preferences.likedTrackIds.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())

    fun clearAll() {
        viewModelScope.launch { recentlyPlayedRepository.clearAll() }
    }

    fun remove(item: ContentSummary) {
        viewModelScope.launch { recentlyPlayedRepository.remove(item) }
    }

    fun toggleFavorite(item: ContentSummary) {
        viewModelScope.launch {
            val trackId = item.id.toString()
            // first() takes one session snapshot. A blank token posts a notice and returns before
            // any remote call.
            val token = preferences.session.first().userToken
            if (token.isBlank()) {
                noticeCenter.post(tx("recent.2eedfe", "برای افزودن به علاقه\u200cمندی\u200cها ابتدا وارد حساب کاربری شوید."))
                return@launch
            }
            // runCatching turns a thrown error into a failure result, so a failed call posts a
            // notice instead of ending the coroutine with an exception.
            val result = runCatching { repository.togglePostLike(token, item.id) }
            if (result.isFailure) {
                noticeCenter.post(tx("recent.0a5d1d", "ثبت لایک انجام نشد. بعداً دوباره تلاش کنید."))
            } else {
                // The local liked flag is set from the toggle's returned value, not by flipping
                // the current one.
                preferences.setLikedTrack(trackId, result.getOrThrow())
            }
        }
    }
}
