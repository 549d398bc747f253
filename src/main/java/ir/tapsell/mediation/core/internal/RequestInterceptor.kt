/*
 * OkHttp interceptor whose behavior is chosen by classId: 0 adds the app's credential header, and
 * any other value gzips the request body.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.TapsellUtils.hasAnnotation
import ir.tapsell.mediation.core.network.Gzip
import ir.tapsell.mediation.core.network.WithAppKey

import okhttp3.Interceptor
import okhttp3.Response

internal class RequestInterceptor(private val classId: Int) : Interceptor {
	override fun intercept(
		chain: Interceptor.Chain,
	): Response {
		return when (classId) {
			0 -> {
				chain.request().run {
					// Requests without the WithAppKey annotation pass through unchanged.
					if (!hasAnnotation(WithAppKey::class.java)) {
						chain.proceed(this)
					} else {
						val appKey = TapsellInternals.mediationAppKey
						val builder = newBuilder()
						// Sends app-id for an AppId key and secret-key for a SecretKey; any other
						// key, including null, adds no header.
						if (appKey is AppId) {
							builder.header("app-id", appKey.id)
						} else if (appKey is SecretKey) {
							builder.header("secret-key", appKey.secret)
						}
						chain.proceed(builder.build())
					}
				}
			}
			else -> {
				chain.request().run {
					// Only requests with a non-null body and the Gzip annotation are rewritten,
					// and the original method is kept.
					body.takeIf { hasAnnotation(Gzip::class.java) }?.let {
						chain.proceed(newBuilder()
							.header("Content-Encoding", "gzip")
							.method(method, GzipRequestBody(it))
							.build())
					} ?: chain.proceed(this)
				}
			}
		}
	}
}
