/*
 * Retrofit endpoint declarations for sending ad events, hitting tracking URLs and posting callback
 * reports.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport;
import ir.tapsell.mediation.billboard.ad.event.Event;
import ir.tapsell.mediation.core.network.Gzip;
import ir.tapsell.mediation.core.network.NoStandardHeaders;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ReportApi {

    @Gzip
    @POST("api/v1/ad/events/gzip")
    Object sendEvents(@Body List<Event> events,
                      Continuation<? super Response<Unit>> cont);

    @NoStandardHeaders
    @GET
    Object reportUrl(@Url String url,
                     Continuation<? super Response<Unit>> cont);

    /**
     * Unlike the two suspend-style calls, this one returns a Call that the caller must execute or
     * enqueue.
     */
    @Gzip
    @POST("api/v1/callback/report/gzip")
    Call<ResponseBody> sendCallbacks(@Body List<UrlCallbackReport> reports);

}
