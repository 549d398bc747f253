package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.network.NoStandardHeaders;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SentryApi {
   @POST
   @NoStandardHeaders
   Object postReport(@Url String reportUrl, @Body RequestBody report, Continuation<? super Response<Unit>> continuation);
}
