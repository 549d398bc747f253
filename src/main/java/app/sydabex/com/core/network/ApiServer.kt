package app.sydabex.com.core.network

/**
 * Where the app's server lives. The Java system property `musicsara.api` (a base URL such as
 * http://127.0.0.1:8765/) points every client of the server at one address; without it each
 * caller keeps the address it names.
 */
object ApiServer {
    const val PROPERTY = "musicsara.api"

    /** The base URL from `musicsara.api`, ending in "/", or [default] when the property is unset. */
    fun baseUrl(default: String): String {
        val value = System.getProperty(PROPERTY)?.trim().orEmpty()
        if (value.isEmpty()) return default
        return if (value.endsWith("/")) value else "$value/"
    }
}
