/*
 * Describes ad mediation events as a sealed hierarchy of report records that Moshi can turn into
 * JSON. Every report carries the same request context: request, zone and config ids, connection
 * type, privacy settings, ad network name and instance, response latency, time and device time
 * info, plus its own id. The Fill, Refill, Revenue and Impression subclasses add event-specific
 * fields, and only the concrete leaf classes carry @JsonClass for generated adapters. Equality and
 * hashing look only at id, so sets and map keys treat any two reports with the same id as one
 * entry, whatever their type or other fields.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.FillResult
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo

/**
 * Holds the fields shared by all reports as read-only properties. Only adNetworkName,
 * networkInstanceId and requestResponseLatency may be null at this level, and subclasses may
 * narrow that. The base property is annotated to use the JSON key connection instead of
 * connectionType.
 */
sealed class Report(
    val requestId: String,
    val zoneId: String,
    val configId: String,
    @Json(name = "connection") val connectionType: ConnectionType,
    val privacySettings: PrivacySettings,
    val adNetworkName: AdNetwork.Name?,
    val networkInstanceId: String?,
    val requestResponseLatency: Time?,
    val time: Time,
    val id: String,
    val deviceTimeInfo: DeviceTimeInfo
) {
    /**
     * Identity is the id string alone: a Fill and a Revenue that share an id are equal, and two
     * reports of the same type with different ids are not, even if every other field matches.
     */
    override fun equals(other: Any?): Boolean {
        // A null argument also fails the is check, so equals(null) returns false without touching
        // id.
        if (other !is Report) return false
        // Kotlin == on String compares contents, so two separately built id strings with the same
        // characters still match.
        if (id == other.id) return true
        return false
    }

    /**
     * Hashes only id to stay consistent with equals; if equals ever takes more fields into
     * account, this must change with it or hash-based collections will misplace reports.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Reports the outcome of a fill request for a waterfall. requestResponseLatency is non-null
     * here, although the base type allows null. fillResponse holds the per-network responses and
     * is written under the key response. result holds the overall FillResult.
     */
    @JsonClass(generateAdapter = true)
    class Fill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetworkName: AdNetwork.Name?,
        networkInstanceId: String?,
        requestResponseLatency: Time,
        val waterfallId: String,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        val result: FillResult,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings,
        time: Time,
        id: String
    ): Report(
        requestId = requestId,
        zoneId = zoneId,
        configId = configId,
        connectionType = connectionType,
        adNetworkName = adNetworkName,
        networkInstanceId = networkInstanceId,
        requestResponseLatency = requestResponseLatency,
        privacySettings = privacySettings,
        time = time,
        id = id,
        deviceTimeInfo = deviceTimeInfo
    )

    /**
     * Has the same shape as Fill, with a response list written as response, a FillResult and a
     * non-null latency, but it has no waterfallId.
     */
    @JsonClass(generateAdapter = true)
    class Refill(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetworkName: AdNetwork.Name?,
        networkInstanceId: String?,
        requestResponseLatency: Time,
        @Json(name = "response") val fillResponse: List<AdNetworkFillResponse>,
        val result: FillResult,
        deviceTimeInfo: DeviceTimeInfo,
        privacySettings: PrivacySettings,
        time: Time,
        id: String
    ): Report(
        requestId = requestId,
        zoneId = zoneId,
        configId = configId,
        connectionType = connectionType,
        adNetworkName = adNetworkName,
        networkInstanceId = networkInstanceId,
        requestResponseLatency = requestResponseLatency,
        privacySettings = privacySettings,
        time = time,
        id = id,
        deviceTimeInfo = deviceTimeInfo
    )

    /**
     * Reports revenue through adRevenue. Unlike Fill, both waterfallId and requestResponseLatency
     * may be null, so a revenue report can be built without a waterfall or latency value.
     */
    @JsonClass(generateAdapter = true)
    class Revenue(
        requestId: String,
        zoneId: String,
        configId: String,
        connectionType: ConnectionType,
        adNetworkName: AdNetwork.Name?,
        networkInstanceId: String?,
        requestResponseLatency: Time?,
        deviceTimeInfo: DeviceTimeInfo,
        val waterfallId: String?,
        val adRevenue: AdRevenue,
        privacySettings: PrivacySettings,
        time: Time,
        id: String
    ):Report(
        requestId = requestId,
        zoneId = zoneId,
        configId = configId,
        connectionType = connectionType,
        adNetworkName = adNetworkName,
        networkInstanceId = networkInstanceId,
        requestResponseLatency = requestResponseLatency,
        privacySettings = privacySettings,
        time = time,
        id = id,
        deviceTimeInfo = deviceTimeInfo
    )

    sealed class Impression(
        adNetworkName: AdNetwork.Name?,
        requestResponseLatency: Time?,
        time: Time,
        connectionType: ConnectionType,
        privacySettings: PrivacySettings,
        deviceTimeInfo: DeviceTimeInfo,
        requestId: String,
        zoneId: String,
        configId: String,
        networkInstanceId: String?,
        val waterfallId: String,
        id: String
    ) : Report(
        requestId = requestId,
        zoneId = zoneId,
        configId = configId,
        connectionType = connectionType,
        adNetworkName = adNetworkName,
        networkInstanceId = networkInstanceId,
        requestResponseLatency = requestResponseLatency,
        privacySettings = privacySettings,
        time = time,
        id = id,
        deviceTimeInfo = deviceTimeInfo
    ){

        // Carries no fields beyond Impression, so only its class tells it apart from the other
        // impression events in this file. Its parameter order differs from Impression's, and the
        // named arguments in the super call keep that from swapping values.
        @JsonClass(generateAdapter = true)
        class Initial(
            adNetworkName: AdNetwork.Name?,
            requestResponseLatency: Time?,
            time: Time,
            connectionType: ConnectionType,
            privacySettings: PrivacySettings,
            deviceTimeInfo: DeviceTimeInfo,
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            networkInstanceId: String?,
            id: String
        ): Impression(
            adNetworkName = adNetworkName,
            requestResponseLatency = requestResponseLatency,
            privacySettings = privacySettings,
            time = time,
            connectionType = connectionType,
            deviceTimeInfo = deviceTimeInfo,
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            networkInstanceId = networkInstanceId,
            waterfallId = waterfallId,
            id = id
        )

        // Has exactly the same fields as Initial; the class alone marks the event. It does not
        // change equality, which still depends on id only.
        @JsonClass(generateAdapter = true)
        class Rewarded(
            adNetworkName: AdNetwork.Name?,
            requestResponseLatency: Time?,
            time: Time,
            connectionType: ConnectionType,
            privacySettings: PrivacySettings,
            deviceTimeInfo: DeviceTimeInfo,
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            networkInstanceId: String?,
            id: String
        ): Impression(
            adNetworkName = adNetworkName,
            requestResponseLatency = requestResponseLatency,
            privacySettings = privacySettings,
            time = time,
            connectionType = connectionType,
            deviceTimeInfo = deviceTimeInfo,
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            networkInstanceId = networkInstanceId,
            waterfallId = waterfallId,
            id = id
        )

        // Has the same fields as Initial and Rewarded, with the class as the only distinguishing
        // mark. A Verified and a Rewarded built with the same id compare equal.
        @JsonClass(generateAdapter = true)
        class Verified(
            adNetworkName: AdNetwork.Name?,
            requestResponseLatency: Time?,
            time: Time,
            connectionType: ConnectionType,
            privacySettings: PrivacySettings,
            deviceTimeInfo: DeviceTimeInfo,
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            networkInstanceId: String?,
            id: String
        ): Impression(
            adNetworkName = adNetworkName,
            requestResponseLatency = requestResponseLatency,
            privacySettings = privacySettings,
            time = time,
            connectionType = connectionType,
            deviceTimeInfo = deviceTimeInfo,
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            networkInstanceId = networkInstanceId,
            waterfallId = waterfallId,
            id = id
        )

        // Has the same fields as the other field-less impression events. Code that needs to tell
        // these apart must check the class with is or when, because equals will not separate them.
        @JsonClass(generateAdapter = true)
        class Clicked(
            adNetworkName: AdNetwork.Name?,
            requestResponseLatency: Time?,
            time: Time,
            connectionType: ConnectionType,
            privacySettings: PrivacySettings,
            deviceTimeInfo: DeviceTimeInfo,
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            networkInstanceId: String?,
            id: String
        ): Impression(
            adNetworkName = adNetworkName,
            requestResponseLatency = requestResponseLatency,
            privacySettings = privacySettings,
            time = time,
            connectionType = connectionType,
            deviceTimeInfo = deviceTimeInfo,
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            networkInstanceId = networkInstanceId,
            waterfallId = waterfallId,
            id = id
        )

        // Adds completionState, a non-null AdShowCompletionState, to the impression fields. Its
        // parameters follow Report's order rather than Impression's, and the named super call maps
        // them correctly.
        @JsonClass(generateAdapter = true)
        class Closed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetworkName: AdNetwork.Name?,
            networkInstanceId: String?,
            requestResponseLatency: Time?,
            deviceTimeInfo: DeviceTimeInfo,
            val completionState: AdShowCompletionState,
            privacySettings: PrivacySettings,
            time: Time,
            id: String
        ): Impression(
            adNetworkName = adNetworkName,
            requestResponseLatency = requestResponseLatency,
            privacySettings = privacySettings,
            time = time,
            connectionType = connectionType,
            deviceTimeInfo = deviceTimeInfo,
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            networkInstanceId = networkInstanceId,
            waterfallId = waterfallId,
            id = id
        )

        // Adds failureReason, which may be null, so a failure can be reported without any reason
        // text. Otherwise it has the same fields as Closed.
        @JsonClass(generateAdapter = true)
        class Failed(
            requestId: String,
            waterfallId: String,
            zoneId: String,
            configId: String,
            connectionType: ConnectionType,
            adNetworkName: AdNetwork.Name?,
            networkInstanceId: String?,
            requestResponseLatency: Time?,
            deviceTimeInfo: DeviceTimeInfo,
            val failureReason: String?,
            privacySettings: PrivacySettings,
            time: Time,
            id: String
        ): Impression(
            adNetworkName = adNetworkName,
            requestResponseLatency = requestResponseLatency,
            privacySettings = privacySettings,
            time = time,
            connectionType = connectionType,
            deviceTimeInfo = deviceTimeInfo,
            requestId = requestId,
            zoneId = zoneId,
            configId = configId,
            networkInstanceId = networkInstanceId,
            waterfallId = waterfallId,
            id = id
        )
    }



}
