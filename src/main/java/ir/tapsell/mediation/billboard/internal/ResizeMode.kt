package ir.tapsell.mediation.billboard.internal

/**
 * How a video is fitted into its frame when their aspect ratios differ.
 */
enum class ResizeMode {
    /** The frame shrinks one side so the whole video shows. */
    FIT,
    /** The frame keeps its width and adjusts its height. */
    FIXED_WIDTH,
    /** The frame keeps its height and adjusts its width. */
    FIXED_HEIGHT,
    /** The video is stretched over the whole frame. */
    FILL,
    /** The frame grows one side so the video covers it, cropping the rest. */
    ZOOM
}
