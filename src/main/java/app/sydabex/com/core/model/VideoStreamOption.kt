/*
 * Describes one selectable video stream by its label, pixel height and URL.
 */
package app.sydabex.com.core.model

data class VideoStreamOption(
    val label: String,
    val heightPx: Int,
    val url: String
)
