/*
 * Re-invokes content that takes only a modifier, for recomposition. Id 1 draws
 * _Bitmaps.LoadingBlock, and id 0 or any other value draws MusicSaraShell, each with the captured
 * modifier.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import coil.util._Bitmaps

/** Recomposition callback for content that only takes a modifier; [id] selects the content. */
internal class ModifierContentLambda(
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val id: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (this.id) {
            0 -> {
                // The changed argument of invoke is ignored. The flags stored at creation are
                // passed on instead, with their lowest bit set.
                val flags = updateChangedFlags(this.changedFlags or 1)
                MusicSaraShell(this.modifier, composer, flags)
            }
            1 -> {
                val flags = updateChangedFlags(this.changedFlags or 1)
                _Bitmaps.LoadingBlock(this.modifier, composer, flags)
            }
            else -> {
                val flags = updateChangedFlags(this.changedFlags or 1)
                MusicSaraShell(this.modifier, composer, flags)
            }
        }
    }
}
