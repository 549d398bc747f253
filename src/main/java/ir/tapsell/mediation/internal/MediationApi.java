/*
 * Retrofit service for the mediation backend: default waterfalls, one zone's waterfall, report
 * upload and the enabled ad networks. Paths resolve against the Retrofit base URL, and the first
 * three return Call objects that run only when executed or enqueued.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.network.WithAppKey;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse;
import ir.tapsell.mediation.network.model.WaterfallRequest;
import ir.tapsell.mediation.network.model.WaterfallResponse;
import ir.tapsell.mediation.report.Report;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MediationApi {

    @WithAppKey
    @POST("api/v1/waterfall/default")
    Call<Map<String, WaterfallResponse>> getDefaultWaterfall(@Body WaterfallRequest request);

    /**
     * zoneId fills the path segment and requestId is sent as the request-id header.
     */
    @WithAppKey
    @POST("api/v1/waterfall/zone/{zoneId}")
    Call<WaterfallResponse> getZoneWaterfall(@Header("request-id") String requestId, @Path("zoneId") String zoneId, @Body WaterfallRequest request);

    /**
     * Clock and timezone facts travel as headers, and Retrofit leaves out any header whose
     * argument is null; the report list becomes the body through the converter.
     */
    @WithAppKey
    @POST("api/v1/report")
    Call<ResponseBody> sendReport(@Header("time") Time time,
                                  @Header("ntp-time") Long timeMillis,
                                  @Header("google-ntp-time") Long googleTimeMillis,
                                  @Header("timezone") String timezone,
                                  @Header("auto-timezone") Boolean autoTimezone,
                                  @Header("auto-time") Boolean autoTime,
                                  @Body List<Report> gzipBytes);
    /**
     * A trailing Continuation makes Retrofit treat this as a Kotlin suspend call; returning
     * Response means HTTP error codes arrive as values, not exceptions.
     */
    @WithAppKey
    @GET("api/v1/ad-network-app/enabled")
    Object getEnabledAdNetworks(Continuation<? super Response<AdNetworksConfigResponse>> continuation);

}
