// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk

import ir.tapsell.sdk.models.SdkPlatformEnum

/** Options sent with a full-screen ad request. */
class TapsellAdRequestOptions {
    var sdkPlatform: SdkPlatformEnum? = null
    var devPlatform: String? = null
}
