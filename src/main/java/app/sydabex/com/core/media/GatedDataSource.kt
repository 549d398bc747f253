package app.sydabex.com.core.media

import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.CacheDataSource

/**
 * A DataSource for the player that resolves gated URIs to their playable URL when they are
 * opened. Other URIs with a remote scheme read through the cached data source when one is given;
 * everything else goes to the direct source.
 */
@OptIn(UnstableApi::class)
class GatedDataSource(
    private val direct: DefaultDataSource,
    private val cached: CacheDataSource?,
    private val resolver: MediaUrlResolver,
) : DataSource {
    /**
     * The source last opened; read, close, getUri and headers all go to it.
     */
    private var current: DataSource = direct

    override fun addTransferListener(transferListener: TransferListener) {
        // Either source may serve a read, so both get the listener.
        direct.addTransferListener(transferListener)
        cached?.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val requested = dataSpec.uri.toString()
        if (!resolver.isGated(requested)) {
            // Only remote schemes go through the cache; local URIs are read directly.
            current = cached?.takeIf { dataSpec.uri.scheme in REMOTE_SCHEMES } ?: direct
            return current.open(dataSpec)
        }
        // Gated media goes through the cache whenever there is one.
        current = cached ?: direct
        // Only a link that came from the memo can be stale, so only then is a refusal retried.
        val wasMemoized = resolver.peek(requested) != null
        val resolved = resolver.resolveBlocking(requested, MediaPurpose.Stream)
        val requestedUri = Uri.parse(resolved.url)
        // Keep the gated URL as the cache key, so cached bytes still match when the resolved URL
        // changes.
        val resolvedSpec = dataSpec.buildUpon().setKey(dataSpec.key ?: requested).setUri(requestedUri).build()
        return try {
            current.open(resolvedSpec)
        } catch (e: HttpDataSource.InvalidResponseCodeException) {
            // A refused memoized link: drop the memo entry and retry once with a fresh resolve.
            if (wasMemoized && e.responseCode in REFUSED_LINK_CODES) {
                // Close the failed open before reopening the same source.
                current.close()
                resolver.cache.remove(resolver.cacheKey(requested, MediaPurpose.Stream))
                val refreshed = resolver.resolveBlocking(requested, MediaPurpose.Stream)
                val retrySpec = dataSpec.buildUpon()
                    .setKey(dataSpec.key ?: requested)
                    .setUri(Uri.parse(refreshed.url)).build()
                // Only one retry: a second refusal propagates from here.
                current.open(retrySpec)
            } else {
                throw e
            }
        }
    }
    override fun getUri(): Uri? = current.uri
    override fun getResponseHeaders(): Map<String, List<String>> =
        current.responseHeaders
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int =
        current.read(buffer, offset, readLength)
    override fun close() {
        current.close()
    }

}
