/*
 * Captures four start and end coordinates, a palette, a value-change callback and a completion
 * callback, and renders PlayerSlider with them when composed.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import app.sydabex.com.ui.theme.ArtworkPalette

class PlayerScreenLambda9(
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val palette: ArtworkPalette,
    val onChange: (Float) -> Unit,
    val onDone: () -> Unit,
    changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // The constructor's changed argument is dropped, and the flags come from the constant 1
        // rather than from the incoming changed value.
        PlayerScreenKt.PlayerSlider(startX, startY, endX, endY, palette, onChange, onDone, composer, AnchoredGroupPath.updateChangedFlags(1))
    }
}
