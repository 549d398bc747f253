/*
 * Keeps an on-disk LRU cache of audio and fills it ahead of playback. writerSource reads through
 * the cache from a DefaultDataSource whose FileSizeRecorder stores each stream's full length in
 * cache metadata when a transfer starts. preload resolves each URL, asking the resolver for gated
 * ones, and caches its first MiB through writerSource under the original URL as key, so those
 * lengths get recorded.
 */
package app.sydabex.com.core.media

import android.content.Context

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpUtil
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.ContentMetadataMutations
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * An on-disk LRU media cache for audio.
 */
class AudioCache(context: Context, private val resolver: MediaUrlResolver) {

    /**
     * Media3 lets only one SimpleCache use a directory at a time, so a second AudioCache over the
     * same cacheDir/audio fails to construct.
     */
    val cache: SimpleCache = SimpleCache(
        File(context.cacheDir, "audio"),
        LeastRecentlyUsedCacheEvictor(MaxCacheBytes),
        StandaloneDatabaseProvider(context.applicationContext),
    )

    /** Wraps the network source so stream lengths are recorded in the cache. */
    val writerSource: CacheDataSource.Factory =
        CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(
            DefaultDataSource.Factory(context).setTransferListener(FileSizeRecorder(this)),
        )

    /** Records the full stream length in the cache metadata when a transfer starts. */
    private class FileSizeRecorder(private val cache: AudioCache) : TransferListener {
        // Only the start of a transfer carries the response headers, so the other callbacks do
        // nothing.
        override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = Unit
        override fun onBytesTransferred(
            source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int,
        ) = Unit
        override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = Unit

        override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
            val key = dataSpec.key ?: return
            val responseHeaders = source.getResponseHeaders()
            // A Content-Range such as "bytes 0-1023/5000" gives 5000. Content-Length counts only
            // for requests starting at byte 0, because a ranged reply's length covers just the
            // remainder. An unknown size ("*") yields a negative value, which the check below
            // skips.
            val totalLength: Long = responseHeaders.header("Content-Range")
                ?.let { HttpUtil.getDocumentSize(it) }
                ?: responseHeaders.header("Content-Length")?.toLongOrNull()
                    ?.takeIf { dataSpec.position == 0L }
                ?: 0L
            // Skips the write when the length is unknown or already stored, avoiding a metadata
            // write on every request.
            if (totalLength <= 0 ||
                ContentMetadata.getContentLength(cache.cache.getContentMetadata(key)) == totalLength
            ) {
                return
            }
            runCatching {
                cache.cache.applyContentMetadataMutations(
                    key,
                    ContentMetadataMutations().set(ContentMetadata.KEY_CONTENT_LENGTH, totalLength),
                )
            }
        }

        // HTTP header names are case-insensitive, so the lookup ignores case and takes the first
        // value.
        private fun Map<String, List<String>>.header(name: String): String? =
            entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.firstOrNull()
    }


    /** Caches the first [PreloadLength] bytes of each URL ahead of time. */
    suspend fun preload(urls: List<String>) {
        urls.forEach { mediaUrl ->
            currentCoroutineContext().ensureActive()
            // Gated URLs are swapped for the resolver's peeked address and skipped if it has none;
            // anything not starting with "http" (a prefix that also covers https) is skipped.
            val upstreamUrl = when {
                resolver.isGated(mediaUrl) -> resolver.peek(mediaUrl)?.url ?: return@forEach
                mediaUrl.startsWith("http") -> mediaUrl
                else -> return@forEach
            }
            val spec = DataSpec.Builder()
                .setUri(upstreamUrl)
                .setKey(mediaUrl)
                .setLength(PreloadLength)
                .build()
            try {
                // An entry whose first MiB is cached but has no recorded length is dropped, so the
                // refetch passes through FileSizeRecorder and stores the length.
                if (
                    ContentMetadata.getContentLength(cache.getContentMetadata(mediaUrl)) <= 0 &&
                    cache.isCached(mediaUrl, 0, PreloadLength)
                ) {
                    cache.removeResource(mediaUrl)
                }
                CacheWriter(writerSource.createDataSource(), spec, null, null).cache()
            } catch (error: CancellationException) {
                throw error
            } catch (ignored: Exception) {
                // Preload failures are ignored.
            }
        }
    }

    private companion object {
        /** 256 MiB of audio kept on disk; the least recently used bytes go first. */
        const val MaxCacheBytes = 256L * 1024L * 1024L

        /**
         * preload fetches 1 MiB (1,048,576 bytes) for each URL.
         */
        const val PreloadLength = 1024L * 1024L
    }
}
