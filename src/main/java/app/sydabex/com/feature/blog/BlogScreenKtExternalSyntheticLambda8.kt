/*
 * Captures one Modifier and, when a composer calls it, draws one of five screens or placeholders
 * that take only that modifier. These are EmptyBlog, EmptyHomeState, GenreSkeletonGrid and
 * GenreSkeletonCard, with MusicSaraRoot used for any classId other than 0 to 3.
 */
package app.sydabex.com.feature.blog

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.sydabex.com.feature.home.HomeScreenKt
import app.sydabex.com.feature.search.SearchScreenKt
import app.sydabex.com.ui.navigation.AppNavGraphKt
import ir.tapsell.sdk.tpsly

class BlogScreenKtExternalSyntheticLambda8(
    public val modifier: Modifier,
    changed: Int,
    // Selects which composable this lambda renders.
    public val classId: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The first argument must be a Composer, and the second is never read.
        val composer = p1 as Composer
        when (classId) {
            0 -> {
                // Branches 0, 1 and 2 pass flag constant 7, while branch 3 and the fallback pass
                // 1.
                val changed = AnchoredGroupPath.updateChangedFlags(7)
                tpsly.EmptyBlog(this.modifier, composer, changed)
            }

            2 -> {
                val changed = AnchoredGroupPath.updateChangedFlags(7)
                SearchScreenKt.GenreSkeletonGrid(this.modifier, composer, changed)
            }

            1 -> {
                val changed = AnchoredGroupPath.updateChangedFlags(7)
                HomeScreenKt.EmptyHomeState(this.modifier, composer, changed)
            }

            3 -> {
                val changed = AnchoredGroupPath.updateChangedFlags(1)
                SearchScreenKt.GenreSkeletonCard(this.modifier, composer, changed)
            }

            else -> {
                val changed = AnchoredGroupPath.updateChangedFlags(1)
                AppNavGraphKt.MusicSaraRoot(this.modifier, composer, changed)
            }
        }
        return Unit
    }
}
