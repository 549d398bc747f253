/*
 * Models the remote callbacks an ad can fire: each holds a tag, a target URL, a retry count and
 * two flags for reporting success or failure, grouped into sealed subtypes by the event they
 * belong to. The shared fields and their JSON names sit on the base class, and each subtype is
 * marked for its own Moshi adapter, which reads those names and calls the subtype's constructor.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

/**
 * Because the class is sealed, every Callback is one of the five nested subtypes, so a when over
 * them can be exhaustive without an else branch.
 */
internal sealed class Callback(
    @Json(name = "tag") val tag: String,
    @Json(name = "url") val url: String,
    @Json(name = "tryCount") val tryCount: Int,
    @Json(name = "successReport") val successReport: Boolean,
    @Json(name = "failureReport") val failureReport: Boolean
) {
    /**
     * The four plain subtypes carry only the shared fields and differ by type alone, so the type
     * is what tells which event a callback is for.
     */
    @JsonClass(generateAdapter = true)
    class Impression(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Click(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Closure(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Failure(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    /**
     * Custom is the only subtype with an extra field, so its JSON must also carry a triggerTime
     * key.
     */
    @JsonClass(generateAdapter = true)
    class Custom(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
        @Json(name = "triggerTime") val triggerTime: TriggerTime
    ) : Callback(tag, url, tryCount, successReport, failureReport)
}
