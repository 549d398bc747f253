package app.sydabex.com.feature.video

/**
 * On-screen indicator state for an adjustment of [kind], with [fraction] as its current level.
 */
internal data class AdjustHud(val kind: HudKind, val fraction: Float)
