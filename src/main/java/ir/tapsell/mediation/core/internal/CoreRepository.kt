/*
 * Fetches the SDK config and the user id from the server through a UserInfoApi that is built once.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.DeviceInfoProvider

/**
 * Fetches the SDK config and the user id from the SDK's server.
 */
class CoreRepository(
    val deviceInfoProvider: DeviceInfoProvider,
    config: CoreConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator,
) {
    /**
     * The base URL is read once, here, so later config changes do not move it.
     */
    val api = serviceGenerator.createService(
        config.getString("apiBaseUrl", "https://sdk.adservice.example/"),
        UserInfoApi::class.java,
        moshi
    ) as UserInfoApi

    /**
     * Each call hands this repository to a new FetchCoroutine.
     */
    suspend fun fetchSdkConfig() = FetchCoroutine().fetchSdkConfig(this)

    suspend fun fetchUserId() = FetchCoroutine().fetchUserId(this)
}
