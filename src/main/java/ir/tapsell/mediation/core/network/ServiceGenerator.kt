/*
 * Builds Retrofit service proxies that share one OkHttp client, decode responses with the given
 * Moshi instance and run callbacks on the SDK IO executor.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.internal.TapsellExecutors
import ir.tapsell.mediation.core.moshi.TapsellMoshi

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ServiceGenerator(
    val okHttpClient: OkHttpClient
) {

    fun createService(
        baseUrl: String,
        serviceClass: Class<*>,
        moshi: TapsellMoshi
    ): Any {
        val retrofit = Retrofit.Builder()
            .baseUrl(SdkServer.baseUrl(baseUrl))
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
            .callbackExecutor(TapsellExecutors.ioExecutor)
            .client(okHttpClient)
            .build()
        // The result is an untyped proxy. Callers must cast it to serviceClass, which Retrofit
        // requires to be an interface.
        return retrofit.create(serviceClass)
    }
}
