/*
 * Retrofit endpoint declarations for loading ads and fetching configuration. The two load calls
 * return a Call to execute or enqueue, while the config call is a suspend-style method that takes
 * a Continuation.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.network.model.AdRequestModel;
import ir.tapsell.mediation.billboard.network.model.AdResponseModel;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AdApi {

    /**
     * Posts one request model and asks for count ads, returned as a list.
     */
    @POST("api/v1/ad/load/multiple")
    Call<List<AdResponseModel>> loadMultipleAds(@Query("count") int count,
                                                @Body AdRequestModel model);

    @POST("api/v1/ad/load/single/gzip")
    Call<AdResponseModel> loadSingleAd(@Body AdRequestModel model);

    @GET("api/v1/configs/{appId}")
    Object getBillboardConfig(@Path("appId") String appId,
                       Continuation<? super Response<Map<String, Object>>> continuation);

}
