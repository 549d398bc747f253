/*
 * Holds arguments for either the ad info section or the slim seek bar and renders one of them when
 * composed. Two constructors record the choice in classId and put the differing arguments into the
 * untyped fields first and third. invoke casts them back by id, while size and onClick are typed
 * and shared by both paths. Neither constructor keeps its changed argument.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.sydabex.com.core.model.AudioAd
import app.sydabex.com.feature.video.VideoPlayerScreenKt
import app.sydabex.com.ui.theme.ArtworkPalette

class PlayerScreenLambda6 : Function2<Composer?, Int, Unit> {
    // Selects which composable is rendered; set by the constructor used.
    val classId: Int
    val size: Float
    /**
     * Holds an AudioAd for id 0 or a (Float) -> Unit value-change callback for id 1.
     */
    val first: Any
    val onClick: () -> Unit
    /**
     * Holds an ArtworkPalette for id 0 or a Modifier for id 1.
     */
    val third: Any

    constructor(size: Float, onValueChange: (Float) -> Unit, onClick: () -> Unit, modifier: Modifier, changed: Int) {
        classId = 1
        this.size = size
        first = onValueChange
        this.onClick = onClick
        third = modifier
    }

    constructor(ad: AudioAd, size: Float, palette: ArtworkPalette, onClick: () -> Unit, changed: Int) {
        classId = 0
        first = ad
        this.size = size
        third = palette
        this.onClick = onClick
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, changed: Int) {
        when (classId) {
            // Any id other than 0 takes the SlimSeekBar branch, and the flags come from the
            // constant 1 in both branches.
            0 -> PlayerScreenKt.AdInfoSection(first as AudioAd, size, third as ArtworkPalette, onClick, composer, AnchoredGroupPath.updateChangedFlags(1))
            else -> VideoPlayerScreenKt.SlimSeekBar(size, first as (Float) -> Unit, onClick, third as Modifier, composer, AnchoredGroupPath.updateChangedFlags(1))
        }
    }
}
