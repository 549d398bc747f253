package app.sydabex.com.core.media

import android.content.Context
import android.os.SystemClock
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.sydabex.com.core.network.ApiServer
import app.sydabex.com.core.preferences.AppPreferences
import app.sydabex.com.core.text.tx
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** HTTP codes with which a media host refuses an expired or revoked link. */
val REFUSED_LINK_CODES = setOf(403, 410)

/** URI schemes read over the network, and so through the cache. */
val REMOTE_SCHEMES = setOf("http", "https")

/** The access refusal behind [error], if any, looked for along its causes. */
fun mediaAccessDenial(error: Throwable): MediaAccessDeniedException? =
    generateSequence(error) { it.cause }.filterIsInstance<MediaAccessDeniedException>().firstOrNull()

/**
 * Resolves gated media links into short-lived stream grants. Results are cached
 * per (url, purpose, session) until shortly before the server-reported expiry.
 *
 * Backends without the view or prefetch endpoints are detected and then skipped
 * for the rest of the process lifetime.
 */
class MediaUrlResolver(
    private val okHttpClient: OkHttpClient,
    private val json: Json,
    private val preferences: AppPreferences,
) {
    internal data class CacheEntry(val media: ResolvedMedia, val expiresAtElapsedMs: Long)

    internal val cache = ConcurrentHashMap<String, CacheEntry>()
    private val prefetching: MutableSet<String> = ConcurrentHashMap.newKeySet()

    // Cache keys of links the prefetch endpoint did not resolve, with the elapsed
    // time until which they are not asked for again.
    internal val deferredUntil = ConcurrentHashMap<String, Long>()

    // Last view report time per post, used to throttle view reports.
    private val viewReportedAt = ConcurrentHashMap<String, Long>()

    /**
     * Host of the API, compared ignoring a leading "www.".
     */
    private val apiHost: String = ApiServer.baseUrl("https://music.example/").toHttpUrlOrNull()
        ?.host?.removePrefix("www.").orEmpty()

    private val _resolutions = MutableSharedFlow<ResolvedMedia>(
        extraBufferCapacity = 16,
    )

    /**
     * Emits every freshly resolved grant.
     */
    val resolutions: SharedFlow<ResolvedMedia> = _resolutions.asSharedFlow()

    private val _freePlays = MutableSharedFlow<FreePlayStatus>(
        extraBufferCapacity = 8,
    )

    /**
     * Emits whenever a resolve response carries the user's free-play counter.
     */
    val freePlays: SharedFlow<FreePlayStatus> = _freePlays.asSharedFlow()

    /**
     * The user token's hash is part of the key, so a grant fetched under one session is never
     * served after a login change. Purpose is part of it too, so a stream grant and a grant for
     * another purpose are cached apart.
     */
    internal fun cacheKey(url: String, purpose: MediaPurpose): String =
        "${purpose.value}|$url|${preferences.peekSession().userToken.hashCode()}"

    /**
     * @throws MediaAccessDeniedException when the server denies access (HTTP 403).
     * @throws java.io.IOException when the endpoint fails otherwise.
     */
    suspend fun resolve(url: String, purpose: MediaPurpose): ResolvedMedia =
        withContext(Dispatchers.IO) { resolveBlocking(url, purpose) }

    /**
     * Blocking variant of [resolve] for callers that cannot suspend.
     */
    fun resolveBlocking(url: String, purpose: MediaPurpose): ResolvedMedia {
        val httpUrl = url.toHttpUrlOrNull()
        // Unparseable or non-gated links skip the cache and the network entirely.
        if (httpUrl == null || !isGatedMediaUrl(httpUrl)) {
            // Direct or external file: returned unchanged, never authorized.
            return ResolvedMedia(url, url, "direct", demoSeconds = 0, freePlays = null)
        }

        val key = cacheKey(url, purpose)
        cache[key]?.let { entry ->
            if (SystemClock.elapsedRealtime() < entry.expiresAtElapsedMs) {
                return entry.media
            }
            cache.remove(key)
        }

        // setQueryParameter replaces any "format" or "purpose" already in the link rather than
        // adding a second one.
        val resolveUrl = httpUrl.newBuilder()
            .setQueryParameter("format", "json")
            .setQueryParameter("purpose", purpose.value)
            .build()
        val request = Request.Builder().url(resolveUrl).get().build()

        okHttpClient.newCall(request).execute().use { response ->
            val body = runCatching {
                response.body?.string()?.let { json.parseToJsonElement(it).jsonObjectOrNull() }
            }.getOrNull()

            // This runs before the success check, so the counter is published even with a 403 or
            // other failed response. tryEmit never blocks. An update is lost when the buffer is
            // full.
            body?.let { b -> optObject(b, "free_plays")?.toFreePlayStatus() }
                ?.let { _freePlays.tryEmit(it) }

            if (response.isSuccessful && body != null && bool(body, "ok")) {
                val media = body.toResolvedMedia(url)
                    ?: throw IOException("Media resolve returned no URL")
                // Mark the post as reported so reportView does not send it again shortly after.
                httpUrl.queryParameter("post")?.let {
                    // A successful resolve counts as the report for this post, so reportView skips
                    // it for the next hour.
                    viewReportedAt[it] = SystemClock.elapsedRealtime()
                }
                store(key, media, body)
                _resolutions.tryEmit(media)
                return media
            }

            if (response.code == 403 && body != null) {
                throw MediaAccessDeniedException(
                    code = string(body, "code"),
                    message = string(body, "message").ifBlank {
                        tx(
                            "vip.468a71",
                            "\u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u067e\u062e\u0634\u060c \u0627\u0634\u062a\u0631\u0627\u06a9 \u0648\u06cc\u0698\u0647 \u062a\u0647\u06cc\u0647 \u06a9\u0646\u06cc\u062f.",
                        )
                    },
                    requiresLogin = bool(body, "requires_login"),
                )
            }

            throw IOException(
                body?.let { string(it, "message") }?.takeIf { it.isNotBlank() }
                    ?: "Media resolve failed with HTTP ${response.code}",
            )
        }
    }

    /** Returns the cached, still valid stream grant for [url] without any network call. */
    fun peek(url: String): ResolvedMedia? {
        // Only stream grants are looked up. Grants for other purposes are cached under other keys.
        val entry = cache[cacheKey(url, MediaPurpose.Stream)] ?: return null
        return entry.media.takeIf { SystemClock.elapsedRealtime() < entry.expiresAtElapsedMs }
    }

    fun isGated(url: String): Boolean = url.toHttpUrlOrNull()?.let { isGatedMediaUrl(it) } ?: false

    /**
     * Builds a media source factory whose data sources go through [GatedDataSource],
     * reading through [cache] when one is given.
     */
    fun mediaSourceFactory(context: Context, cache: Cache?): DefaultMediaSourceFactory {
        val upstream = DefaultDataSource.Factory(context)
        val cacheFactory: CacheDataSource.Factory? = cache?.let {
            CacheDataSource.Factory()
                .setCache(it)
                .setUpstreamDataSourceFactory(upstream)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        }
        // Each call builds a fresh GatedDataSource with its own upstream and cache reader. It
        // shares this resolver and its grant cache.
        val factory = DataSource.Factory {
            GatedDataSource(
                upstream.createDataSource(),
                cacheFactory?.createDataSource(),
                this,
            )
        }
        return DefaultMediaSourceFactory(factory)
    }

    /**
     * True for the API's media resolve endpoint, in pretty or rest_route form, on
     * the API host with or without a leading "www.".
     */
    fun isGatedMediaUrl(url: HttpUrl): Boolean {
        if (url.host.removePrefix("www.") != apiHost) return false
        return url.encodedPath.endsWith("/wp-json/$MEDIA_ROUTE") ||
            url.queryParameter("rest_route") == "/$MEDIA_ROUTE"
    }

    /**
     * Reports a play of [url] to the server, at most once per hour per post.
     * Failures are ignored.
     */
    suspend fun reportView(url: String) {
        withContext(Dispatchers.IO) {
            if (viewUnsupported) return@withContext

            val httpUrl = url.toHttpUrlOrNull() ?: return@withContext
            if (!isGatedMediaUrl(httpUrl)) return@withContext

            val postId = httpUrl.queryParameter("post")?.takeIf { it.isNotBlank() } ?: return@withContext

            val now = SystemClock.elapsedRealtime()
            // Throttle window is 60 × 60,000 = 3,600,000 ms, one hour.
            var claimed = false
            // Marked before the request so concurrent calls for the same post send only one
            // report.
            viewReportedAt.compute(postId) { _, lastReportedAt ->
                if (lastReportedAt != null && now - lastReportedAt < 60 * 60_000L) {
                    lastReportedAt
                } else {
                    claimed = true
                    now
                }
            }
            if (!claimed) return@withContext

            val viewUrl = siblingUrl(httpUrl, "mobile/v1/media/view")
            val payload = buildJsonObject { put("link", url) }
            val request = Request.Builder()
                .url(viewUrl)
                .post(payload.toString().toRequestBody(JSON_MEDIA_TYPE))
                .build()

            try {
                okHttpClient.newCall(request).execute().use { response ->
                    // Older backends lack this route; stop reporting for this process.
                    if (response.code == 404 && response.body?.string().orEmpty()
                            .contains("rest_no_route")
                    ) {
                        viewUnsupported = true
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                // The two-argument remove only clears the mark if it still holds this call's
                // timestamp. A newer report's mark is kept, and a failed report can be retried at
                // once.
                viewReportedAt.remove(postId, now)
            }
        }
    }

    /**
     * Volatile so a flag set on one IO thread is seen by calls on others.
     */
    @Volatile
    private var viewUnsupported = false

    @Volatile
    private var prefetchUnsupported = false

    /**
     * Warms the grant cache for [urls] in batches. Best-effort: any failure
     * is swallowed and playback still resolves on demand.
     */
    suspend fun prefetch(urls: List<String>) {
        withContext(Dispatchers.IO) {
            if (prefetchUnsupported) return@withContext

            val now = SystemClock.elapsedRealtime()
            urls.asSequence()
                .filter { isGated(it) && peek(it) == null }
                .distinct()
                .map { it to cacheKey(it, MediaPurpose.Stream) }
                // Skip links that are still deferred.
                .filter { (_, key) -> deferredUntil[key]?.let { now < it } != true }
                // Skip links already being prefetched.
                .filter { (_, key) -> prefetching.add(key) }
                .toList()
                .chunked(MAX_PREFETCH_BATCH)
                .forEach { batch ->
                    try {
                        prefetchBatch(batch)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: Exception) {
                        // Warming is opportunistic: playback resolves on demand.
                    } finally {
                        batch.forEach { (_, key) -> prefetching.remove(key) }
                    }
                }
        }
    }

    private fun prefetchBatch(batch: List<Pair<String, String>>) {
        // Checked again because an earlier batch of the same call may have just set the flag.
        if (prefetchUnsupported) return

        // chunked() never yields an empty batch, so first() is safe. The endpoint comes from the
        // first link alone, so every link in the batch is sent to that link's host.
        val firstHttpUrl = batch.first().first.toHttpUrlOrNull() ?: return
        val url = siblingUrl(firstHttpUrl, "mobile/v1/media/prefetch")
        val payload = buildJsonObject {
            put("links", buildJsonArray { batch.forEach { (link, _) -> add(link) } })
        }
        val request = Request.Builder()
            .url(url)
            .post(payload.toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()

        okHttpClient.newCall(request).execute().use { response ->
            if (response.code == 404) {
                // Older backend without the prefetch route.
                prefetchUnsupported = true
                // Returning inside use() still closes the response.
                return
            }
            if (!response.isSuccessful) return
            // A body that is not JSON throws here. prefetch swallows it, and its finally still
            // releases the batch's keys.
            val body = json.parseToJsonElement(response.body?.string() ?: "").jsonObjectOrNull()
                ?: return

            val byLink = batch.associate { (link, key) -> link to key }

            // One deadline for the whole batch, taken once after the response arrives.
            val deferredUntilElapsed = SystemClock.elapsedRealtime() + DEFERRAL_MS

            optArray(body, "items").forEach { element ->
                val item = element.jsonObjectOrNull() ?: return@forEach
                val link = string(item, "link")
                // Items whose link was not in this batch are ignored.
                val key = byLink[link] ?: return@forEach
                val resolved = if (bool(item, "ok")) item.toResolvedMedia(link) else null
                if (resolved != null) {
                    store(key, resolved, item)
                    deferredUntil.remove(key)
                } else {
                    // Not resolvable now: skip this link for a while.
                    deferredUntil[key] = deferredUntilElapsed
                }
            }
        }
    }

    private fun store(key: String, media: ResolvedMedia, body: JsonObject) {
        // Worked numbers: no "expires_in" gives 900 s, cached for 870 s (870,000 ms). A claim of
        // 100,000 s is clamped to 21,600 s. Anything of 30 s or less leaves a TTL of zero or
        // below, and the grant is returned but not cached.
        val ttlSeconds = (long(body, "expires_in") ?: 900L).coerceIn(0, MAX_TTL_SECONDS)
        val effectiveTtl = (ttlSeconds - EXPIRY_SAFETY_SECONDS) * 1000L
        if (effectiveTtl > 0) {
            cache[key] = CacheEntry(media, SystemClock.elapsedRealtime() + effectiveTtl)
        }
    }

    companion object {
        // Route of the media resolve endpoint.
        private const val MEDIA_ROUTE = "mobile/v1/media/resolve"

        /**
         * Example: 70 links are sent as batches of 30, 30 and 10.
         */
        private const val MAX_PREFETCH_BATCH = 30

        /**
         * Never trust a grant beyond this, regardless of what the server claims.
         */
        private const val MAX_TTL_SECONDS = 21_600L

        // Expire a little early so a grant is never used within seconds of its deadline.
        private const val EXPIRY_SAFETY_SECONDS = 30L

        // How long a link the prefetch endpoint did not resolve stays skipped.
        private const val DEFERRAL_MS = 10 * 60_000L

        /**
         * Derives a sibling route of the resolve endpoint, keeping its pretty or
         * rest_route form. Assumes the resolve route is the final path part.
         */
        private fun siblingUrl(base: HttpUrl, route: String): HttpUrl {
            // query(null) drops every parameter, including "post". For example,
            // ?rest_route=/mobile/v1/media/resolve&post=5 becomes
            // ?rest_route=/mobile/v1/media/view.
            return if (base.queryParameter("rest_route") != null) {
                base.newBuilder()
                    .query(null)
                    .addQueryParameter("rest_route", "/$route")
                    .build()
            } else {
                // For example, /wp-json/mobile/v1/media/resolve becomes
                // /wp-json/mobile/v1/media/prefetch.
                base.newBuilder()
                    .query(null)
                    .encodedPath(base.encodedPath.removeSuffix(MEDIA_ROUTE) + route)
                    .build()
            }
        }

        private fun JsonObject.toFreePlayStatus(): FreePlayStatus? {
            // Without "limit" no status is produced. The other counters default to 0, and the
            // window start is converted from seconds to milliseconds.
            val limit = int(this, "limit") ?: return null
            return FreePlayStatus(
                limit,
                int(this, "used") ?: 0,
                int(this, "remaining") ?: 0,
                (long(this, "window_started_at") ?: 0L) * 1000L,
            )
        }

        private fun JsonObject.toResolvedMedia(originalUrl: String): ResolvedMedia? {
            // A blank URL yields null. resolveBlocking then throws, and prefetch defers the link.
            val streamUrl = string(this, "url").takeIf { it.isNotBlank() } ?: return null
            return ResolvedMedia(
                gatedUrl = originalUrl,
                url = streamUrl,
                grant = string(this, "grant"),
                demoSeconds = (int(this, "demo_seconds") ?: 0).coerceAtLeast(0),
                freePlays = optObject(this, "free_plays")?.toFreePlayStatus(),
            )
        }

        val JSON_MEDIA_TYPE = "application/json".toMediaType()
    }
}
