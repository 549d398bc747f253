package ir.tapsell.mediation.core.utils

import android.content.Context
import android.graphics.Point

/**
 * Gives the screen's pixel size and density in dpi, read from the current display metrics on each
 * access.
 */
class DeviceInfoHelper(private val context: Context) {

    /** The screen's width and height in pixels. */
    val screenSize: Point
        get() = context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }

    val screenDensity: Int
        get() = context.resources.displayMetrics.densityDpi
}
