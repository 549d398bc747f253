package app.sydabex.com.core.security

import app.sydabex.com.core.network.ApiServer

/** Addresses of the app's own site. */
object SecureConfig {
    /** The site's origin: the server the `musicsara.api` setting names (the host the app's link filter names). */
    val siteOrigin: String
        get() = ApiServer.baseUrl("https://music.example/")
}
