/*
 * Immutable value pairing a media id, source type and source title with a playing flag, with its
 * own hash and string form.
 */
package app.sydabex.com.feature.archive

data class ArchiveNowPlaying(val mediaId: String, val sourceType: String, val isPlaying: Boolean, val sourceTitle: String) {

    override fun hashCode(): Int {
        // Folds all four properties with multiplier 31, the same ones the generated equals
        // compares, so equal instances hash alike.
        var result = mediaId.hashCode()
        result = result * 31 + isPlaying.hashCode()
        result = result * 31 + sourceType.hashCode()
        return result * 31 + sourceTitle.hashCode()
    }

    override fun toString(): String =
        "ArchiveNowPlaying(mediaId=$mediaId, isPlaying=$isPlaying, sourceType=$sourceType, sourceTitle=$sourceTitle)"
}
