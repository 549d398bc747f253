package app.sydabex.com.core.ads

import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.TapsellConfig

data class AdsState(
    val config: TapsellConfig,
    val allowed: Boolean,
    val sdkReady: Boolean,
) {
    /** The placement picked by [select], or null when ads can't be shown or it has no usable zone. */
    fun placement(select: (TapsellConfig) -> AdPlacement): AdPlacement? {
        val placement = select(config)
        // Any one failing condition hides the ad; a zone id of only spaces counts as missing.
        return if (!allowed || !sdkReady || !placement.enabled || placement.zoneId.isBlank()) null else placement
    }
}
