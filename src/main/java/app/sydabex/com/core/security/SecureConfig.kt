package app.sydabex.com.core.security

import app.sydabex.com.core.network.ApiServer

/** Addresses of the app's own site. */
object SecureConfig {
    /** The site's origin: the server the `musicsara.api` setting names (its API lives under it). */
    val siteOrigin: String
        get() = ApiServer.baseUrl("https://music-service.example/")
}
