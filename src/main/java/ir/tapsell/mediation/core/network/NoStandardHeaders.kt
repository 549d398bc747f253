package ir.tapsell.mediation.core.network

/**
 * On a Retrofit method (or as a request tag): of the standard headers, only those listed in
 * [only] are added to the request.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NoStandardHeaders(vararg val only: Info = []) {
    enum class Info { SdkVersion, Platform, UserId }
}

/** The headers a request carries when it names none itself. */
object DefaultHeaders {
    val infos: Set<NoStandardHeaders.Info> = NoStandardHeaders.Info.values().toSet()
}
