// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk.models

/** Which kind of integration makes a request. */
enum class SdkPlatformEnum {
    MEDIATION,
}
