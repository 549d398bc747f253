package ir.tapsell.mediation.core.network

/**
 * Where the SDK's servers live. The Java system property `tapsell.api` (a base URL such as
 * http://127.0.0.1:8766/) points every service the SDK creates at one address; without it each
 * service keeps the address it names.
 */
object SdkServer {
    const val PROPERTY = "tapsell.api"

    /** The base URL from `tapsell.api`, ending in "/", or [default] when the property is unset. */
    fun baseUrl(default: String): String {
        val value = System.getProperty(PROPERTY)?.trim().orEmpty()
        if (value.isEmpty()) return default
        return if (value.endsWith("/")) value else "$value/"
    }
}
