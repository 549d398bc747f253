package app.sydabex.com.ui.navigation

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sydabex.com.core.data.DefaultMusicRepository
import app.sydabex.com.core.deeplink.AppDeepLink
import app.sydabex.com.core.deeplink.DeepLinkBus
import app.sydabex.com.core.downloader.DefaultDownloadRepository
import app.sydabex.com.core.model.CollectionTrack
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.DownloadItem
import app.sydabex.com.core.model.PlayerQueueEntry
import app.sydabex.com.core.notice.AppNotice
import app.sydabex.com.core.notice.NoticeCenter
import app.sydabex.com.core.player.PlayerController
import app.sydabex.com.core.player.toPageQueueTrack
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.security.SecureConfig
import app.sydabex.com.siteDeepLinkOf
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The shell's view model: the player, the download list, app notices, incoming deep links, and
 * the lookups a deep link needs.
 */
class NavigationPlayerViewModel(
    val playerController: PlayerController,
    private val downloadRepository: DefaultDownloadRepository,
    private val musicRepository: DefaultMusicRepository,
    private val preferences: AppPreferences,
    noticeCenter: NoticeCenter,
    val deepLinkBus: DeepLinkBus,
) : ViewModel() {
    val downloads: StateFlow<List<DownloadItem>> = downloadRepository.observeDownloads()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000L), emptyList())

    val notices: SharedFlow<AppNotice> = noticeCenter.notices

    /** Queues [track] into the default download folder. */
    fun startDownload(track: CollectionTrack, albumTitle: String) {
        viewModelScope.launch { downloadRepository.enqueue(track, albumTitle, "mymusic") }
    }

    /** Queues a track of the player's queue, as the collection track it was built from. */
    fun startDownload(entry: PlayerQueueEntry, albumTitle: String) {
        startDownload(
            CollectionTrack(
                id = entry.id,
                title = entry.title,
                artistNames = entry.subtitle,
                lyrics = entry.lyrics,
                artworkUrl = entry.artworkUrl,
                streamUrl = entry.streamUrl,
                downloadUrl = entry.downloadUrl,
                playbackUrls = entry.playbackUrls,
                requiresVip = entry.requiresVip,
                categoryIds = entry.categoryIds,
                tagIds = entry.tagIds,
                artistIds = entry.artistIds,
                artistCredits = entry.artistCredits,
                genreIds = entry.genreIds,
                typeSlug = entry.typeSlug,
                sourcePostId = entry.sourcePostId,
                localPath = entry.localPath,
            ),
            albumTitle,
        )
    }

    /** Queues a single playable item; collections and items without a stream are ignored. */
    fun startDownload(summary: ContentSummary) {
        val track = summary.toPageQueueTrack() ?: return
        startDownload(track, summary.title)
    }

    /** The item behind a deep link, or null when it can't be loaded. */
    suspend fun resolveContent(id: Long): ContentSummary? =
        runCatching { musicRepository.loadContentSummary(id, preferences.peekSession().userId) }.getOrNull()

    /** A shared user playlist, or null when it is missing or private. */
    suspend fun resolveUserPlaylist(id: Long): ContentSummary? =
        runCatching { musicRepository.loadPlaylist(id) }.getOrNull()

    /** Stops a running download, keeping what it has fetched so far. */
    fun pauseDownload(remoteUrl: String) {
        viewModelScope.launch { downloadRepository.pause(remoteUrl) }
    }

    /** Continues a paused or failed download. */
    fun resumeDownload(remoteUrl: String) {
        viewModelScope.launch { downloadRepository.resume(remoteUrl) }
    }

    /**
     * The in-app link a page of the site stands for, as the server resolves it, or null when the
     * server knows no in-app place for it.
     */
    suspend fun resolveSitePage(url: String): AppDeepLink? {
        val path = musicRepository.resolveSiteLink(url) ?: return null
        val link = siteDeepLinkOf(Uri.parse(SecureConfig.siteOrigin.trimEnd('/') + "/" + path.trimStart('/')))
        return link.takeIf { it !is AppDeepLink.SitePage }
    }
}
