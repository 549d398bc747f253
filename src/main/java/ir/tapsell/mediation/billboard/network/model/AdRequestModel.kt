/*
 * Bundles an AdRequest, the app id and device info into one object that Moshi reads and writes as
 * a JSON body.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.network.model.DeviceInfoModel

@JsonClass(generateAdapter = true)
internal data class AdRequestModel(
    val request: AdRequest,
    val appId: String,
    val deviceInfo: DeviceInfoModel
)
