/*
 * Lists the playback quality choices, each tied to the string value it is stored or sent as.
 */
package app.sydabex.com.core.model

enum class PlaybackQualityOption(
    val value: String
) {
    Auto("auto"),
    High320("320"),
    Standard128("128");

    companion object {
        /**
         * Null or unrecognized values, such as "64", fall back to Auto.
         */
        fun fromValue(value: String?): PlaybackQualityOption {
            return entries.firstOrNull { it.value == value } ?: Auto
        }
    }
}
