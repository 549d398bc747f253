/*
 * Runs three suspend network calls, each wrapped in runCatching so callers get a Result instead of
 * an exception. Each call takes its API from the passed repository or courier. A non-2xx response
 * becomes a TapsellException, which ends up as a failed Result, and a missing body maps to a
 * default value.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.NetworkCourier
import ir.tapsell.mediation.core.network.model.UserIdRequest

class FetchCoroutine {
    internal suspend fun fetchSdkConfig(sdkCore: CoreRepository) = runCatching {
        val userInfoApi = sdkCore.api
        val response = userInfoApi.sdkConfig()

        if (!response.isSuccessful) {
            throw TapsellException("Error fetching sdk config: ${response.code()} - ${response.message()}")
        }

        response.body() ?: emptyMap()
    }

     internal suspend fun fetchUserId(sdkCore: CoreRepository) = runCatching {
        val userInfoApi = sdkCore.api
        val request = UserIdRequest(sdkCore.deviceInfoProvider.deviceInfo)
        val response = userInfoApi.userInfo(request)

        if (!response.isSuccessful) {
            throw TapsellException("Error fetching user-id: ${response.code()} - ${response.message()}")
        }

        // A successful response with no body, or with a null userId, yields an empty string rather
        // than a failure.
        response.body()?.userId ?: ""
    }

    internal suspend fun fetchBillboardConfig(networkCourier: NetworkCourier) = runCatching {
        val adApi = networkCourier.serveApi
        val response = adApi.getBillboardConfig(BillboardUtils.applicationId)

        if (!response.isSuccessful) {
            throw TapsellException("Error fetching billboard config: ${response.code()} - ${response.message()}")
        }

        response.body() ?: emptyMap()
    }

}
