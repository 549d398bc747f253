package app.sydabex.com.core.deeplink

import android.net.Uri

import java.net.URI

import app.sydabex.com.core.security.SecureConfig

/**
 * Recognises links that point at the app's own site.
 */
object SiteLinks {
    private val siteHost: String by lazy { SecureConfig.siteOrigin.siteHost() }

    fun isOwnSite(uri: Uri): Boolean {
        if (uri.scheme?.lowercase() !in setOf("https", "http")) return false
        // Without this check, a URI with no host would match an empty configured host.
        if (siteHost.isEmpty()) return false
        val host = uri.host.orEmpty().lowercase()
        return host.removePrefix("www.") == siteHost
    }
}

/** The host of an origin such as "https://www.example.com/", lower-cased and without "www."; "" when it has none. */
private fun String.siteHost(): String =
    runCatching { URI(trim()).host }.getOrNull().orEmpty().lowercase().removePrefix("www.")
