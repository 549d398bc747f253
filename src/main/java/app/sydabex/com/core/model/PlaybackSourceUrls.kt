/*
 * Holds up to three stream URLs and picks one for a requested quality, falling back when the
 * preferred URL is blank.
 */
package app.sydabex.com.core.model

data class PlaybackSourceUrls(
    val auto: String = "",
    val quality320: String = "",
    val quality128: String = ""
) {
    /**
     * A fixed quality tries its own URL, then auto, then the other quality; if all are blank, the
     * last candidate is returned.
     */
    fun resolve(quality: PlaybackQualityOption): String {
        return when (quality) {
            PlaybackQualityOption.Auto -> {
                // With no auto URL, 320 is preferred over 128.
                auto.ifBlank { quality320.ifBlank { quality128 } }
            }

            PlaybackQualityOption.High320 -> {
                quality320.ifBlank { auto.ifBlank { quality128 } }
            }

            PlaybackQualityOption.Standard128 -> {
                quality128.ifBlank { auto.ifBlank { quality320 } }
            }
        }
    }
}
