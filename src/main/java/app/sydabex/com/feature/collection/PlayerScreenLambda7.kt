/*
 * Captures lyrics text and an artwork palette and renders LyricsCard with them when composed. The
 * constructor's changed argument is not stored.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import app.sydabex.com.ui.theme.ArtworkPalette

class PlayerScreenLambda7(
    val text: String,
    val palette: ArtworkPalette,
    changed: Int,
    val classId: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // Both branches make the same call, so classId has no effect on the output.
        when (classId) {
            0 -> PlayerScreenKt.LyricsCard(text, palette, composer, AnchoredGroupPath.updateChangedFlags(1))
            else -> PlayerScreenKt.LyricsCard(text, palette, composer, AnchoredGroupPath.updateChangedFlags(1))
        }
    }
}
