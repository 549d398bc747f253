/*
 * Sets up the app process: Hilt injection for WorkManager workers, a shared Coil image loader with
 * memory and disk caches, and a fixed sequence of startup steps. Hilt fills the injected fields
 * inside super.onCreate(), so every use of them must come after that call. WorkManager reads
 * workManagerConfiguration to get the Hilt worker factory, and Coil calls newImageLoader once for
 * its app-wide loader. onCreate then installs error reporting, reads the session, starts the
 * widget updater only when widgets exist, and refreshes the launcher shortcuts.
 */
package app.sydabex.com

import android.content.Intent

import androidx.core.content.pm.ShortcutManagerCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration

import app.sydabex.com.core.ads.AdsManager
import app.sydabex.com.core.errors.ErrorReporter
import app.sydabex.com.core.network.ConnectivityMonitor
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.shortcuts.AppShortcuts
import app.sydabex.com.core.text.AppTextStore
import app.sydabex.com.core.text.tx
import app.sydabex.com.core.widget.NowPlayingWidgetUpdater

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

import okio.Path.Companion.toOkioPath

@HiltAndroidApp
class MusicSaraApp : Hilt_MusicSaraApp(), Configuration.Provider, ImageLoaderFactory {

    @Inject lateinit var workerFactory: HiltWorkerFactory

    @Inject lateinit var appPreferences: AppPreferences
    @Inject lateinit var adsManager: AdsManager
    @Inject lateinit var connectivityMonitor: ConnectivityMonitor
    @Inject lateinit var appTextStore: AppTextStore
    @Inject lateinit var errorReporter: ErrorReporter
    @Inject lateinit var widgetUpdater: NowPlayingWidgetUpdater

    /**
     * A new Configuration is built on every read, and it reads workerFactory, so it needs
     * injection to have finished.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    /**
     * Ignoring cache headers lets covers stay in the disk cache even when the server marks them
     * uncacheable; the memory cache may take up to 20% of the app's available memory, and
     * crossfades last 100 ms.
     */
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .respectCacheHeaders(false)
        .memoryCache { MemoryCache.Builder(this).maxSizePercent(0.20).build() }
        .diskCache {
            // Covers get their own folder under cacheDir, which the system may clear, capped at
            // MAX_COVER_CACHE_BYTES.
            DiskCache.Builder()
                .directory(cacheDir.resolve("cover_images").toOkioPath())
                .maxSizeBytes(MAX_COVER_CACHE_BYTES)
                .build()
        }
        .crossfade(100)
        .build()

    override fun onCreate() {
        super.onCreate()
        // Installed first so the later startup steps already run under it.
        errorReporter.install()
        appPreferences.peekSession()
        // With no widgets on the home screen, the updater is never started.
        if (widgetUpdater.widgetIds().isNotEmpty()) widgetUpdater.start()
        // Any exception from building or publishing shortcuts is dropped here, so startup
        // continues without shortcuts and nothing is reported.
        runCatching { installAppShortcuts() }
    }

    private fun installAppShortcuts() {
        // Four shortcuts ranked 0 to 3; each label comes from tx with a key and a fallback text,
        // and the downloads entry uses one key for both labels.
        val shortcuts = listOf(
            AppShortcuts.shortcut(
                context = this,
                id = "resume_playback",
                rank = 0,
                shortLabel = tx("system.fc5f05", "ادامه پخش"),
                longLabel = tx("system.25cec8", "ادامه آخرین پخش"),
                iconRes = R.drawable.ic_shortcut_resume,
                intent = Intent(this, MainActivity::class.java).setAction("app.sydabex.com.shortcut.RESUME_PLAYBACK"),
            ),
            AppShortcuts.shortcut(
                context = this,
                id = "shuffle_downloads",
                rank = 1,
                shortLabel = tx("system.f3b2b2", "پخش تصادفی"),
                longLabel = tx("system.23a754", "پخش تصادفی دانلودها"),
                iconRes = R.drawable.ic_shortcut_shuffle,
                intent = Intent(this, MainActivity::class.java).setAction("app.sydabex.com.shortcut.SHUFFLE_DOWNLOADS"),
            ),
            AppShortcuts.shortcut(
                context = this,
                id = "search",
                rank = 2,
                shortLabel = tx("system.0da0a4", "جستجو"),
                longLabel = tx("system.8fb7ef", "جستجوی آهنگ و هنرمند"),
                iconRes = R.drawable.ic_shortcut_search,
                intent = AppShortcuts.deepLinkIntent(this, "search"),
            ),
            AppShortcuts.shortcut(
                context = this,
                id = "downloads",
                rank = 3,
                shortLabel = tx("system.9135e1", "دانلودها"),
                longLabel = tx("system.9135e1", "دانلودها"),
                iconRes = R.drawable.ic_shortcut_downloads,
                intent = AppShortcuts.deepLinkIntent(this, "downloads"),
            ),
        )
        // Only replace the dynamic shortcuts when their ids or long labels changed.
        val current = ShortcutManagerCompat.getDynamicShortcuts(this).associate { it.id to it.longLabel?.toString() }
        // Only ids and long labels are compared, so a change to only a short label, icon, rank or
        // intent is not published; map equality also ignores order.
        val next = shortcuts.associate { it.id to it.longLabel?.toString() }
        if (current != next) ShortcutManagerCompat.setDynamicShortcuts(this, shortcuts)
    }

    companion object {
        /**
         * 256 × 1024 × 1024 = 268,435,456 bytes.
         */
        private const val MAX_COVER_CACHE_BYTES = 256L * 1024L * 1024L
    }
}
