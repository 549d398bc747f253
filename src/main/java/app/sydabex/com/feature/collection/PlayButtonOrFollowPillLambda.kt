/*
 * Renders one of two playback controls from a single composable function object. Both share the
 * palette, the isPlaying flag and the click callback. The constructor fixes the variant once, and
 * invoke dispatches on it every time Compose calls it.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.sydabex.com.ui.theme.ArtworkPalette

/** classId 0 draws the solid play button, 1 the follow pill; the constructor used picks which. */
class PlayButtonOrFollowPillLambda : Function2<Composer, Int, Unit> {
    val classId: Int
    val palette: ArtworkPalette
    val isPlaying: Boolean
    val onClick: () -> Unit

    constructor(palette: ArtworkPalette, isPlaying: Boolean, onClick: () -> Unit, i: Int) {
        this.classId = 0
        this.palette = palette
        this.isPlaying = isPlaying
        this.onClick = onClick
    }

    /**
     * This constructor takes isPlaying and palette in the opposite order to the first one. That
     * difference in signature lets Kotlin choose this overload, which sets classId to 1.
     */
    constructor(isPlaying: Boolean, palette: ArtworkPalette, onClick: () -> Unit, i: Int) {
        this.classId = 1
        this.isPlaying = isPlaying
        this.palette = palette
        this.onClick = onClick
    }

    /**
     * Any classId other than 0 falls through to the follow pill. Only the two constructors set
     * classId, so only 0 or 1 can occur.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                val flags = updateChangedFlags(1)
                SolidPlayButton(flags, composer, palette, onClick, isPlaying)
            }
            else -> PlayerFollowPill(updateChangedFlags(1), composer, palette, onClick, isPlaying)
        }
    }
}
