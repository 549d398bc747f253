/*
 * Adds standard headers to each outgoing OkHttp request. A NoStandardHeaders annotation on the
 * Retrofit service method decides which ones are added. Without that annotation, a
 * NoStandardHeaders request tag decides, and without either, DefaultHeaders.infos does. Only the
 * headers whose Info is in the resulting set are added.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.internal.StoredIdDelegate
import ir.tapsell.mediation.core.internal.platform

import okhttp3.Interceptor
import okhttp3.Response

import retrofit2.Invocation

class HeaderInterceptor(
    private val storedIdDelegate: StoredIdDelegate
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val invocation: Invocation? = originalRequest.tag(Invocation::class.java)
        val method = invocation?.method()
        // The method annotation wins over a request tag. The Invocation tag is present only for
        // requests made through Retrofit.
        val genericType =
            if (invocation != null && method != null && method.getAnnotation(NoStandardHeaders::class.java) != null) {
                method.getAnnotation(NoStandardHeaders::class.java)
            } else {
                originalRequest.tag(NoStandardHeaders::class.java)
            }

        // For example, only = [Platform] yields just the platform header, while no annotation and
        // no tag fall back to the default set.
        val noStandardHeaders =
            genericType?.only?.toSet() ?: DefaultHeaders.infos
        val requestBuilder = originalRequest.newBuilder()

        if (noStandardHeaders.contains(NoStandardHeaders.Info.SdkVersion)) {
            requestBuilder.addHeader("sdk-version-name", "1.4.0-alpha03")
        }

        if (noStandardHeaders.contains(NoStandardHeaders.Info.Platform)) {
            requestBuilder.addHeader("platform", platform.name)
        }

        // An empty stored id counts as no id
        val userId = storedIdDelegate.id.takeIf { it.isNotEmpty() }
        // The user-id header is left out when UserId is in the set but no non-empty id is stored.
        if (noStandardHeaders.contains(NoStandardHeaders.Info.UserId) && userId != null) {
            requestBuilder.addHeader("user-id", userId)
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }

}
