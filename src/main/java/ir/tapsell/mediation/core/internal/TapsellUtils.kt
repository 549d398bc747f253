/*
 * Collects shared helpers for the SDK. These are factories for the core lifecycle and the Moshi
 * instance, shortcuts that run a function on the SDK executors, the ordered interceptor list for
 * HTTP calls, and checks on throwables and Retrofit requests.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.HeaderInterceptor
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.di.dagger.internal.Factory

import okhttp3.Interceptor
import okhttp3.Request

import retrofit2.Invocation

object TapsellUtils {
    @JvmField
    val coreLifecycle = Factory { CoreLifecycle() }

    @JvmField
    val moshi = Factory { TapsellMoshi() }

    /**
     * Both cpuExecutor overloads run on ioExecutor, and the overload that takes a Time waits that
     * delay first.
     */
    fun cpuExecutor(name: () -> Any?) {
        TapsellExecutors.ioExecutor.execute({ name.invoke() })
    }

    fun cpuExecutor(delay: Time, name: () -> Any?) {
        TapsellExecutors.ioExecutor.schedule(delay, name)
    }

    fun uiExecutor(name: () -> Any?) {
        TapsellExecutors.uiExecutor.execute({ name.invoke() })
    }

    /**
     * OkHttp runs interceptors in list order, so RequestInterceptor(1) and then
     * RequestInterceptor(0) see each request before HeaderInterceptor does.
     */
    fun createInterceptors(userIdDelegate: StoredIdDelegate): List<Interceptor> =
        buildList {
            add(RequestInterceptor(1))
            add(RequestInterceptor(0))

            add(HeaderInterceptor(userIdDelegate))

            // Passes the request on unchanged.
            add(Interceptor { it.proceed(it.request()) })
        }

    // Checks the stack traces of the error and its causes for frames of this SDK
    fun isTapsellError(error: Throwable): Boolean {
        // A frame matches when its class name contains the SDK package or the first three segments
        // of TapsellInternals' name. Without a match, the check moves on to the cause and returns
        // false once no cause is left.
        return error.stackTrace.firstOrNull {
            it.className.contains("ir.tapsell.mediation")
        } != null
                || error.stackTrace.firstOrNull {
            it.className.contains(
                TapsellInternals::class.java.canonicalName.split(".").take(3)
                    .joinToString(".")
            )
        } != null
                || if (error.cause != null) isTapsellError(error.cause ?: Throwable())
        else false
    }

    fun Request.hasAnnotation(annotationClass: Class<out Annotation>): Boolean {
        // Returns true only when the request came from a Retrofit interface method that carries
        // the annotation; a request without an Invocation tag gives false.
        return tag(Invocation::class.java)?.method()?.isAnnotationPresent(annotationClass) == true
    }

}
