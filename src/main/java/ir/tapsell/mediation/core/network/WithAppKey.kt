package ir.tapsell.mediation.core.network

/** A Retrofit method whose requests carry the app key header. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class WithAppKey
