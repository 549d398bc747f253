package ir.tapsell.mediation.billboard.internal

/**
 * Hears the aspect ratio a video frame settles on, and whether it had to differ from the space
 * the frame was given.
 */
internal fun interface AspectRatioListener {
    fun onAspectRatioUpdated(targetAspectRatio: Float, naturalAspectRatio: Float, aspectRatioMismatch: Boolean)
}
