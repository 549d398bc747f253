package app.sydabex.com.core.appearance

import android.content.Context

import app.sydabex.com.core.model.IntroAppearance

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Caches the intro logo image locally so the last downloaded logo can be shown without waiting
 * for the network.
 *
 * The remote [IntroAppearance.logoUrl] is downloaded into app-private storage and re-fetched
 * only when the URL/version changes or the cached file is empty. An empty URL clears the cache
 * (the logo was removed).
 */
class IntroLogoCache(
    private val context: Context,
    private val client: OkHttpClient,
) {
    private val directory: File get() = File(context.filesDir, "appearance")
    private val logoFile: File get() = File(directory, "intro_logo.img")

    private val _logo = MutableStateFlow(loadLogo())
    val logo: StateFlow<CachedLogo?> = _logo.asStateFlow()

    private fun loadLogo(): CachedLogo? {
        val file = logoFile
        if (!file.isFile || file.length() <= 0L) return null
        val key = runCatching { File(directory, "intro_logo.key").readText() }.getOrDefault("").trim()
        // A logo without a non-empty key file counts as uncached, so the next sync downloads it
        // again.
        return key.takeIf { it.isNotEmpty() }?.let { CachedLogo(file, it) }
    }

    /** Reconciles the cache with [intro]. Safe to call on every config update (cheap when unchanged). */
    suspend fun sync(intro: IntroAppearance): Unit = withContext(Dispatchers.IO) {
        val url = intro.logoUrl.trim()
        // Changing either the URL or the version changes the key and forces a download; for
        // example "logo.png" with version " 2 " gives "logo.png|2".
        val key = if (url.isEmpty()) "" else "$url|${intro.logoVersion.trim()}"
        if (url.isEmpty()) {
            logoFile.delete()
            File(directory, "intro_logo.key").delete()
            _logo.value = null
            return@withContext
        }
        val current = _logo.value
        // The length check re-downloads even with a matching key if the file was emptied or
        // deleted.
        if (current?.key == key && logoFile.length() > 0L) return@withContext // already cached for this logo
        val downloaded = runCatching { download(url) }.getOrDefault(false)
        if (!downloaded) return@withContext // keep last-known-good
        File(directory, "intro_logo.key").writeText(key)
        _logo.value = CachedLogo(logoFile, key)
    }

    private fun download(url: String): Boolean {
        directory.mkdirs()
        // Writing to a temp file first means a failed or partial transfer never overwrites the
        // current logo.
        val temp = File(directory, "intro_logo.tmp")
        val request = Request.Builder().url(url).build()
        client.newCall(request).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) return false
            temp.outputStream().use { output -> body.byteStream().copyTo(output) }
            if (temp.length() == 0L) { temp.delete(); return false }
            // File.renameTo does not reliably replace an existing target, hence the delete first.
            logoFile.delete()
            return temp.renameTo(logoFile)
        }
    }
}
