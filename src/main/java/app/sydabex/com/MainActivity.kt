package app.sydabex.com

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.sydabex.com.core.deeplink.AppDeepLink
import app.sydabex.com.core.deeplink.DeepLinkBus
import app.sydabex.com.core.deeplink.SiteLinks
import app.sydabex.com.core.model.AppThemeMode
import app.sydabex.com.ui.navigation.MusicSaraRoot
import app.sydabex.com.ui.theme.AppThemeViewModel
import app.sydabex.com.ui.theme.MusicSaraTheme

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

/**
 * The app's only activity: it hands the links and shortcut actions it is started with to the
 * deep-link bus, which the navigation shell collects, and shows the app's Compose content.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject lateinit var deepLinkBus: DeepLinkBus

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A recreated activity has already handed on the link it was started with.
        if (savedInstanceState == null) handleIntent(intent)
        setContent {
            val themeViewModel: AppThemeViewModel = hiltViewModel()
            MusicSaraAppContent(this, themeViewModel)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        val link = deepLinkOf(intent) ?: return
        // The bus replays its latest link, so a shell that is not composed yet still receives it.
        deepLinkBus._events.tryEmit(link)
    }
}

/**
 * The app's theme around the navigation root. The theme mode the manager fixes wins over the
 * user's choice; "system" follows the device.
 */
@Composable
fun MusicSaraAppContent(activity: MainActivity, themeViewModel: AppThemeViewModel) {
    val settings by themeViewModel.settings.collectAsStateWithLifecycle()
    val appearance by themeViewModel.appearance.collectAsStateWithLifecycle()
    val logo by themeViewModel.brandLogo.collectAsStateWithLifecycle()
    val themeMode = settings.themeMode.takeIf { appearance.themeSwitchEnabled }
        ?: AppThemeMode.fromValue(appearance.themeMode.trim().lowercase(Locale.ROOT))
    val isDark = when (themeMode) {
        AppThemeMode.Dark -> true
        AppThemeMode.Light -> false
        AppThemeMode.System -> isSystemInDarkTheme()
    }
    // The system bars' icons follow the theme: dark icons on the light theme.
    SideEffect { MainActivityLambda0(activity, isDark, 0).invoke() }
    MusicSaraTheme(isDark = isDark, config = appearance, logo = logo) {
        MusicSaraRoot()
    }
}

private const val ACTION_RESUME_PLAYBACK = "app.sydabex.com.shortcut.RESUME_PLAYBACK"
private const val ACTION_SHUFFLE_DOWNLOADS = "app.sydabex.com.shortcut.SHUFFLE_DOWNLOADS"

/** The in-app link an intent carries: a launcher shortcut's action or a link to the app's site. */
internal fun deepLinkOf(intent: Intent?): AppDeepLink? = when (intent?.action) {
    ACTION_RESUME_PLAYBACK -> AppDeepLink.ResumePlayback
    ACTION_SHUFFLE_DOWNLOADS -> AppDeepLink.ShuffleDownloads
    Intent.ACTION_VIEW -> intent.data?.let(::siteDeepLinkOf)
    else -> null
}

private val siteSections = mapOf(
    "blog" to AppDeepLink.SectionTarget.Blog,
    "explore" to AppDeepLink.SectionTarget.Explore,
    "playlists" to AppDeepLink.SectionTarget.PublicPlaylists,
    "profile" to AppDeepLink.SectionTarget.Profile,
    "downloads" to AppDeepLink.SectionTarget.Downloads,
)

/**
 * A link to the app's own site as an in-app link: a post (?p=id), an artist, a user playlist or
 * profile, a blog post by id, a search, a section, or the payment gateway's return. Any other page
 * of the site is a [AppDeepLink.SitePage], which the server may map to one of these; links to
 * other sites give null.
 */
internal fun siteDeepLinkOf(uri: Uri): AppDeepLink? {
    if (!SiteLinks.isOwnSite(uri)) return null
    uri.getQueryParameter("p")?.toLongOrNull()?.let { return AppDeepLink.Content(it) }
    val segments = uri.pathSegments
    val first = segments.firstOrNull()
    val second = segments.getOrNull(1)
    return when {
        first == null -> AppDeepLink.Section(AppDeepLink.SectionTarget.Home)
        first == "vip" && second == "payment_result" -> AppDeepLink.PaymentResult(
            uri.getQueryParameter("status").orEmpty(),
            uri.getQueryParameter("transaction").orEmpty(),
            uri.getQueryParameter("msg").orEmpty(),
        )
        first == "search" -> AppDeepLink.Search(uri.getQueryParameter("q").orEmpty())
        first == "artist" && second != null -> AppDeepLink.Artist(null, second)
        first == "playlist" && second?.toLongOrNull() != null -> AppDeepLink.UserPlaylist(second.toLong())
        first == "profile" && second != null -> AppDeepLink.UserProfile(second)
        first == "blog" && second?.toLongOrNull() != null -> AppDeepLink.BlogPost(second.toLong())
        second == null && first in siteSections -> AppDeepLink.Section(siteSections.getValue(first))
        else -> AppDeepLink.SitePage(uri.toString())
    }
}
