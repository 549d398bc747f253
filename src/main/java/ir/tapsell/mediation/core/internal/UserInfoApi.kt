package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.network.WithAppKey
import ir.tapsell.mediation.core.network.model.UserIdRequest
import ir.tapsell.mediation.core.network.model.UserIdResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserInfoApi {

    /**
     * Response wraps non-2xx replies instead of throwing, so callers check it. With no leading
     * slash this path resolves under the base URL's path.
     */
    @WithAppKey
    @POST("api/v1/user/info")
    suspend fun userInfo(@Body userIdRequest: UserIdRequest): Response<UserIdResponse>

    /**
     * The leading slash makes this path resolve from the host root and drop any path in the base
     * URL. For example, with base path /v2/, userInfo goes to /v2/api/v1/user/info but this goes
     * to /api/v1/sdk-config.
     */
    @WithAppKey
    @GET("/api/v1/sdk-config")
    suspend fun sdkConfig(): Response<Map<String, Any>>
}
