package app.sydabex.com.core.network

import app.sydabex.com.core.database.ApiCacheDao_Impl
import app.sydabex.com.core.database.ApiCacheEntity
import app.sydabex.com.core.text.tx

import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicInteger

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * OkHttp interceptor that adds offline-mode support.
 *
 * Two responsibilities:
 *
 *   1. **Fallback on network failure** — on a GET request to a `wp-json`
 *      path that fails with an IOException, look up the cached response
 *      for `(url, token)` and synthesise it as a 200 response.
 *
 *   2. **Fast-fail when device is offline** — when [ConnectivityMonitor]
 *      reports we aren't online, cacheable requests run with short
 *      connect/read timeouts so the cache fallback is reached quickly.
 *
 * On successful GETs, persists the body in the cache so the fallback path
 * on the next offline call has something to return.
 *
 * What is NOT cached
 * ──────────────────
 *   • Non-GET requests.
 *   • `/media/resolve` paths.
 *   • Non-`wp-json` paths.
 *   • Response bodies larger than 4 MiB.
 */
class OfflineCacheInterceptor(
    val cacheDao: ApiCacheDao_Impl,
    val connectivity: ConnectivityMonitor,
) : Interceptor {

    /**
     * Prune counter — every [PRUNE_EVERY_WRITES] successful stores, rows
     * older than 60 days are deleted and the table is trimmed to 600 rows.
     * Runs synchronously in the interceptor.
     */
    val writesSincePrune = AtomicInteger(0)

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        
        // Only GET requests on wp-json endpoints are cached, except /media/resolve.
        val isGet = req.method.equals("GET", ignoreCase = true)
        // A null key turns off fast-fail, the cache fallback and storing for this request.
        val key = if (isGet && req.url.encodedPath.contains("/wp-json/") && !req.url.encodedPath.contains("/media/resolve")) {
            // Strip volatile query params so ?_t=<ts> busters don't fragment the cache
            val normalizedUrl = req.url.newBuilder().apply {
                val keysToRemove = req.url.queryParameterNames.filter { it in VOLATILE_QUERY_PARAMS }
                keysToRemove.forEach { removeAllQueryParameters(it) }
            }.build()
            val token = req.header("X-USER-TOKEN").orEmpty()
            // The token is part of the key, so different users never share an entry; unlike in
            // store, it is not trimmed here.
            val tokenHash = sha256("$normalizedUrl|$token")
            tokenHash
        } else null

        // Read once before the call; the fast-fail choice uses the state at entry.
        val online = connectivity.isOnline.value
        val response = try {
            if (!online && key != null) {
                // Fast-fail path: don't waste time on a known dead pipe.
                chain.withConnectTimeout(4, java.util.concurrent.TimeUnit.SECONDS)
                     .withReadTimeout(6, java.util.concurrent.TimeUnit.SECONDS)
                     .proceed(req)
            } else {
                chain.proceed(req)
            }
        } catch (io: IOException) {
            val current = connectivity._isOnline
            // Only an online-to-offline change is made here; if already offline, nothing changes.
            if (current.value) {
                if (!connectivity.systemReportsOnline()) {
                    // System reports no usable network: mark offline.
                    current.value = false
                } else if (io is java.net.UnknownHostException && connectivity.startedActivities > 0) {
                    // DNS lookup failed while the app is in the foreground:
                    // mark offline and start probing to confirm.
                    current.value = false
                    connectivity.startProbing()
                }
                // Other failures (e.g. timeouts) leave the state unchanged.
            }
            
            // Serve the cached body for this exact (url, token) if there is
            // one; otherwise rethrow.
            val nowOnline = connectivity.isOnline.value
            // A database error here is treated like a cache miss, so the original failure is still
            // reported.
            val cached = key?.let { runCatching { cacheDao.get(it) }.getOrNull() }
            if (cached != null) {
                // The entity becomes a synthetic 200 response that is returned directly, skipping
                // the online-flag update and the store step below.
                cached
            } else {
                // Wrap in OfflineException if we're offline so the UI shows a
                // localised "you are offline" message instead of the raw
                // IOException. Otherwise we rethrow as-is.
                if (!nowOnline) {
                    throw OfflineException(
                        tx(
                            "common.offline_action",
                            "\u0634\u0645\u0627 \u0622\u0641\u0644\u0627\u06cc\u0646 \u0647\u0633\u062a\u06cc\u062f. \u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u06cc\u0646 \u0642\u0627\u0628\u0644\u06cc\u062a \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0634\u0648\u06cc\u062f.",
                        ),
                        io,
                    )
                } else throw io
            }.let { entity ->
                return Response.Builder()
                    .request(req)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK (offline cache)")
                    .header("Content-Type", entity.contentType)
                    .header("X-MusicSara-Cache", "stale")
                    .header("X-MusicSara-Cached-At", entity.storedAt.toString())
                    .body(
                        entity.body.toResponseBody(
                            entity.contentType.toMediaTypeOrNull() ?: "application/json; charset=utf-8".toMediaTypeOrNull()
                        )
                    )
                    .build()
            }
        }

        // Any response from the server means the network is reachable.
        val current = connectivity._isOnline
        // Any HTTP status, including 4xx and 5xx, counts as reachable.
        if (!current.value) current.value = true

        // Persist successful responses for future offline use.
        if (key != null && response.isSuccessful) {
            // Cache write failures are swallowed so they never replace a good network response.
            runCatching { store(key, req, response) }
        }
        return response
    }

    /**
     * Persists a successful response body in the cache.
     *
     * OkHttp's `peekBody(limit)` does NOT consume — it returns up to
     * `limit` bytes without advancing the source, so the caller can still
     * read the original body.
     */
    fun store(key: String, req: Request, response: Response) {
        // Peeks one byte past the 4 MiB (4194304-byte) cap, so a body over the cap shows up as
        // 4194305 bytes and is rejected instead of being stored cut short.
        val body = response.peekBody(4194305L)
        if (body.contentLength() > 4194304L) return // truncated — would poison cache
        val payload = body.string()
        // This second check counts UTF-16 characters of the decoded text, not bytes.
        if (payload.length > 4194304L) return

        val url = req.url.toString()
        val token = req.header("X-USER-TOKEN").orEmpty().trim()
        // This stored hash covers the trimmed token alone, not the URL.
        val tokenHash = sha256(token)
        val contentType = response.header("Content-Type") ?: "application/json; charset=utf-8"
        cacheDao.put(
            ApiCacheEntity(
                key,
                url,
                tokenHash,
                contentType,
                payload,
                System.currentTimeMillis(),
            )
        )
        // Periodic prune so the cache table doesn't grow unbounded.
        if (writesSincePrune.incrementAndGet() >= PRUNE_EVERY_WRITES) {
            // The counter is reset before pruning, so a prune that throws does not retry on every
            // later write; the exception reaches the runCatching in intercept.
            writesSincePrune.set(0)
            // 5184000000 ms is 60 days (60 × 86400000).
            cacheDao.deleteOlderThan(System.currentTimeMillis() - 5184000000L)
            cacheDao.trimTo(600)
        }
    }

    companion object {
        /** Run prune every N successful stores. */
        private const val PRUNE_EVERY_WRITES = 40

        /** Query params to strip before computing the cache key. */
        val VOLATILE_QUERY_PARAMS = setOf("_ts", "_t", "nocache", "cache_bust")

        fun sha256(s: String): String {
            if (s.isEmpty()) return ""
            val md = MessageDigest.getInstance("SHA-256")
            val bytes = md.digest(s.toByteArray(Charsets.UTF_8))
            // SHA-256 gives 32 bytes, so 64 lowercase hex characters; %02x prints negative bytes
            // as their unsigned two-digit value.
            return bytes.joinToString("") { "%02x".format(it) }
        }
    }
}
