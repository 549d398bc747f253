/*
 * Builds the header map sent with each legacy ad request. It reads the app context and the stored
 * user extra info through tpslp.tpsle_2, then copies the device, screen, app and advertising
 * fields into text headers. Extra parameters are added as JSON. Numbers and flags are converted
 * with toString, and most fields still get a key when info is missing, holding an empty or
 * zero-like value.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Application
import android.os.Build
import com.google.gson.Gson
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper
import ir.tapsell.sdk.models.requestModels.userExtraInfo.UserExtraInfo
import ir.tapsell.sdk.tpslp
import ir.tapsell.sdk.tpslt

@JvmField
var tpsla: tpslan? = null

fun tpsla(sdkPlatform: SdkPlatformEnum, extraParams: HashMap<*, *>?): HashMap<String, String?> {
    val headers = HashMap<String, String?>()
    val core = tpslp.tpsle_2
    headers["secretKey"] = tpslp.tpsln()
    headers["targetPlatform"] = "1"
    headers["app-package-name"] = (core.tpsla as Application).packageName
    // When no user extra info is stored, info is null, and each device field below falls back to
    // an empty string, 0, 0.0 or false.
    val info = core.tpsld as UserExtraInfo?
    headers["device-imei"] = if (info == null) "" else info.imei
    val adInfo = info?.adInfo
    headers["osAdvertisingId"] = if (adInfo == null) "" else adInfo.advertisingId
    headers[""] = if (adInfo == null) "" else adInfo.huaweiOaid
    // A null app set id or scope becomes an empty string here, rather than a null header value.
    headers["app_set_id"] = adInfo?.appSetId?.takeIf { it.isNotEmpty() } ?: ""
    headers["app_set_scope"] = adInfo?.appSetScope?.takeIf { it.isNotEmpty() } ?: ""
    headers["device-model"] = if (info == null) "" else info.deviceModel
    // osVersion holds the numeric API level, for example 34, not a release name.
    headers["osVersion"] = Build.VERSION.SDK_INT.toString()
    headers["deviceManufacturer"] = if (info == null) "" else info.deviceManufacturer
    headers["networkType"] = if (info == null) "" else info.networkType.toString()
    headers["carrier"] = if (info == null) "" else info.carrier
    headers["sdkVersion"] = "4.9.16"
    headers["sdk-platform"] = sdkPlatform.name
    headers["dev-platform"] = PlatformHelper.getInstance().platform.name
    headers[""] = if (info == null) "" else info.androidId
    // This header is added only when the advertising info has a value. Otherwise the key is left
    // out entirely, unlike most other fields.
    adInfo?.limitAdTrackingEnabled?.let { headers["limitAdTrackingEnabled"] = it.toString() }
    headers["appVersionCode"] = (if (info == null) 0 else info.appVersionCode).toString()
    headers["appVersionName"] = if (info == null) "" else info.appVersionName
    headers["dataAvailability"] = (if (info == null) false else info.dataAvailability).toString()
    headers["deviceBrand"] = if (info == null) "" else info.deviceBrand
    headers["deviceLanguage"] = if (info == null) "" else info.deviceLanguage
    headers["screenDensity"] = (if (info == null) 0.0f else info.screenDensity).toString()
    headers["screenHeight"] = (if (info == null) 0 else info.screenHeight).toString()
    headers["screenOrientation"] = (if (info == null) 0 else info.screenOrientation).toString()
    headers["screenWidth"] = (if (info == null) 0 else info.screenWidth).toString()
    headers["t-user-id"] = if (info == null) "" else info.userId
    headers["customer-user-id"] = if (info == null) "" else info.customerUserId
    headers["device-os"] = "android"
    // The client date is the current epoch time in milliseconds, read at the moment the headers
    // are built.
    headers["device-client-date"] = System.currentTimeMillis().toString()
    headers[""] = tpslp.tpsle_2.tpslah().npa.toString()
    tpslt.tpsla()
    // extraParams is sent only when the map has entries. Gson turns it into a JSON object string,
    // for example {"k":"v"}.
    if (extraParams != null && extraParams.size > 0) {
        headers["extraParams"] = Gson().toJson(extraParams)
    }
    return headers
}
