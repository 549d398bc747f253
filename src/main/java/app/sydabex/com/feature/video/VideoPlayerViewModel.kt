/*
 * Backs a video player screen by exposing downloads, resume positions and liked ids as state
 * flows, and by running each user action in viewModelScope. Stream URLs come from
 * mediaUrlResolver, downloads go through downloadRepository, and resume points and likes are
 * stored in preferences. Only toggleLike contacts the server. Errors and confirmations are sent as
 * strings on messages.
 */
package app.sydabex.com.feature.video

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.media.MediaAccessDeniedException
import app.sydabex.com.core.media.MediaPurpose
import app.sydabex.com.core.media.MediaUrlResolver
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.VideoStreamOption
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex

class VideoPlayerViewModel(
    private val repository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    private val downloadRepository: DefaultDownloadRepository,
    private val mediaUrlResolver: MediaUrlResolver,
    val errorReporter: ErrorReporter
) : ViewModel() {
    // Downloads keyed by their remote URL.
    val downloads = downloadRepository.observeDownloads()
        .map { entries -> entries.associateBy { it.remoteUrl } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(1_000), emptyMap())
    /**
     * Starts empty until preferences emit; WhileSubscribed(1_000) keeps the upstream running for
     * one second after the last collector leaves, so a short gap between collectors does not
     * restart it.
     */
    val resumePositions = preferences.videoResumePositions
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(1_000), emptyMap())
    val likedIds = preferences.likedTrackIds
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(1_000), emptySet())
    /**
     * Held for the whole of a toggleLike run, so a second toggle started while one is in flight is
     * dropped rather than queued.
     */
    private val likeMutex = Mutex()
    /**
     * There is no replay, so a message emitted while nothing collects is lost. The four buffer
     * slots let tryEmit succeed without suspending while a collector lags.
     */
    private val _messages = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val messages = _messages

    fun mediaSourceFactory(context: Context): DefaultMediaSourceFactory =
        mediaUrlResolver.mediaSourceFactory(context, null)

    /**
     * On success, onReady receives the resolved URL inside viewModelScope. An access-denied error
     * shows its own message; any other failure, or a null message, falls back to the generic text.
     */
    fun externalPlaybackUrl(url: String, onReady: (String) -> Unit) {
        viewModelScope.launch {
            runCatching {
                mediaUrlResolver.resolve(url, MediaPurpose.Stream).url
            }.onSuccess(onReady)
                .onFailure { error ->
                    val message = (error as? MediaAccessDeniedException)?.message
                        ?: tx("video.33c5da", "باز کردن ویدیو ممکن نشد. اتصال اینترنت را بررسی کنید.")
                    _messages.tryEmit(message)
                }
        }
    }

    /**
     * The track id is the backend id as text, so 42 becomes "42", and both URL fields take the
     * chosen option's URL.
     */
    fun downloadVideo(video: ContentSummary, option: VideoStreamOption) {
        viewModelScope.launch {
            val track = CollectionTrack(
                id = video.id.toString(),
                title = video.title,
                artistNames = video.subtitle,
                artworkUrl = video.imageUrl,
                streamUrl = option.url,
                downloadUrl = option.url,
                typeSlug = "video",
                sourcePostId = video.id
            )
            downloadRepository.enqueue(
                track = track,
                albumTitle = option.label,
                folderName = "myvideos"
            )
            // Emitted only after enqueue returns, so if enqueue throws, no start message is shown.
            _messages.tryEmit(tx("video.686506", "دانلود ویدیو آغاز شد"))
        }
    }

    fun cancelDownload(remoteUrl: String) {
        viewModelScope.launch { downloadRepository.remove(remoteUrl) }
    }

    fun saveResume(videoId: Long, positionMs: Long) {
        viewModelScope.launch { preferences.setVideoResumePosition(videoId, positionMs) }
    }

    fun clearResume(videoId: Long) {
        // Clears the resume point by writing a position of 0L; the entry itself is not removed.
        viewModelScope.launch { preferences.setVideoResumePosition(videoId, 0L) }
    }

    /**
     * Marks the post as liked locally without calling the server. Reading the set first skips the
     * write when the id is already present.
     */
    fun seedLike(postId: Long) {
        viewModelScope.launch {
            val trackId = postId.toString()
            val liked = preferences.likedTrackIds.first()
            if (trackId !in liked) {
                preferences.setLikedTrack(trackId, true)
            }
        }
    }

    fun toggleLike(postId: Long) {
        viewModelScope.launch {
            // This return sits outside the try, so finally never unlocks a lock that this call did
            // not take.
            if (!likeMutex.tryLock()) return@launch
            try {
                val session = preferences.peekSession()
                val token = session.userToken
                // A blank token stops the toggle here, but finally still releases the lock.
                if (token.isBlank()) {
                    _messages.tryEmit(tx("video.2eedfe", "برای افزودن به علاقه\u200cمندی\u200cها ابتدا وارد حساب کاربری شوید."))
                    return@launch
                }
                val trackId = postId.toString()
                val wasLiked = trackId in preferences.likedTrackIds.first()
                // Update locally first, then sync with the server and roll back on failure.
                preferences.setLikedTrack(trackId, !wasLiked)
                val result = runCatching {
                    repository.togglePostLike(token, postId)
                }
                // The server's returned state overwrites the optimistic one. On failure, the
                // stored value goes back to wasLiked.
                result.onSuccess { liked ->
                    preferences.setLikedTrack(trackId, liked)
                }.onFailure {
                    preferences.setLikedTrack(trackId, wasLiked)
                    _messages.tryEmit(tx("video.0a5d1d", "ثبت لایک انجام نشد. بعداً دوباره تلاش کنید."))
                }
            } finally {
                likeMutex.unlock()
            }
        }
    }

}
