package app.sydabex.com.ui.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultBootstrapRepository
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.data.PlaylistFollows
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.PlaylistFollowState
import app.sydabex.com.core.network.userMessageOr
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Follows and unfollows playlists from the quick sheets. Results go into the process-wide
 * PlaylistFollows store, which every open detail and card reads.
 */
class PlaylistFollowViewModel(
    private val repository: DefaultMusicRepository,
    private val bootstrapRepository: DefaultBootstrapRepository,
    private val preferences: AppPreferences,
    private val noticeCenter: NoticeCenter,
) : ViewModel() {
    val states: StateFlow<Map<Long, PlaylistFollowState>> = PlaylistFollows.states

    /**
     * The follow state to offer for [summary]: only for someone else's playlist while the server
     * allows following; a state recorded this session wins over the summary's own.
     */
    fun followStateFor(summary: ContentSummary, recorded: Map<Long, PlaylistFollowState>): PlaylistFollowState? {
        if (summary.type != "playlist") return null
        if (bootstrapRepository.cachedAppConfig?.playlists?.followEnabled != true) return null
        if (summary.ownerId > 0L && summary.ownerId == preferences.peekSession().userId) return null
        return (recorded[summary.id] ?: summary.playlistFollow)?.takeIf { it.canFollow }
    }

    /** Sends the opposite of [state] for [summary]; a logged-out user gets a notice instead. */
    fun toggle(summary: ContentSummary, state: PlaylistFollowState) {
        val target = !state.isFollowed
        viewModelScope.launch {
            val session = preferences.session.first()
            if (session.userToken.isBlank()) {
                noticeCenter.post(tx("content.6d5086", "برای دنبال کردن پلی‌لیست ابتدا وارد حساب کاربری شوید."))
                return@launch
            }
            runCatching { repository.setPlaylistFollow(session.userToken, summary.id, follow = target) }
                .onSuccess { result ->
                    PlaylistFollows.record(summary.id, state.copy(isFollowed = result.isFollowed, followersCount = result.followersCount))
                    noticeCenter.post(
                        result.message.ifBlank {
                            if (result.isFollowed) tx("content.d60ed5", "به پلی‌لیست‌های دنبال‌شده اضافه شد")
                            else tx("content.a4a041", "از پلی‌لیست‌های دنبال‌شده حذف شد")
                        }
                    )
                }
                .onFailure { error ->
                    noticeCenter.post(
                        error.userMessageOr(
                            if (target) tx("content.4cf948", "دنبال کردن پلی‌لیست ناموفق بود.")
                            else tx("content.a0076c", "لغو دنبال کردن ناموفق بود.")
                        )
                    )
                }
        }
    }

    /**
     * Adds [postId] to the user's own playlist [playlistId]; [onAdded] runs once the server says it
     * was added. A logged-out user, a refusal and a failure each get a notice.
     */
    fun addToPlaylist(playlistId: Long, postId: Long, trackTitle: String, onAdded: () -> Unit) {
        viewModelScope.launch {
            val session = preferences.session.first()
            if (session.userToken.isBlank()) {
                noticeCenter.post(tx("content.632e71", "برای افزودن به پلی‌لیست ابتدا وارد حساب کاربری شوید."))
                return@launch
            }
            runCatching { repository.addPlaylistItem(session.userToken, playlistId, postId, trackTitle) }
                .onSuccess { added ->
                    if (added) {
                        noticeCenter.post(tx("content.228304", "به پلی‌لیست اضافه شد"))
                        onAdded()
                    } else {
                        noticeCenter.post(tx("content.de527d", "افزودن به پلی‌لیست ناموفق بود."))
                    }
                }
                .onFailure { error ->
                    noticeCenter.post(error.userMessageOr(tx("content.de527d", "افزودن به پلی‌لیست ناموفق بود.")))
                }
        }
    }
}
