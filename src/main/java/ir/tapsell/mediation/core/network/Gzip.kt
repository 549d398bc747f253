package ir.tapsell.mediation.core.network

/** A Retrofit method whose request body is sent gzip-compressed. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Gzip
