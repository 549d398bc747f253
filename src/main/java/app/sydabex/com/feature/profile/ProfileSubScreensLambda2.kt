/*
 * Renders one of two composables with the same icon, title, subtitle and modifier: EmptyState when
 * $to$invoke is 0, and FolderStatCard for any other value. Both receive changed flags built from
 * 1, and the $changed constructor argument is not kept.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import coil.size.Dimension
import ir.tapsell.sdk.tpslbl

class ProfileSubScreensLambda2(

    private val `$icon`: ImageVector,

    private val `$title`: String,

    private val `$subtitle`: String,

    private val `$modifier`: Modifier,

    `$changed`: Int,

    // Selects which composable this shared lambda class renders.
    private val `$to$invoke`: Int,
    ) : Function2<Composer, Int, Unit> {

    override operator fun invoke(

        `$composer`: Composer,

        `$force`: Int,

        ) = when (`$to$invoke`) {

        // Only an exact 0 selects EmptyState; every other value, negatives included, falls through
        // to FolderStatCard.
        0 -> Dimension.EmptyState(
            `$icon`,
            `$title`,
            `$subtitle`,
            `$modifier`,
            `$composer`,
            AnchoredGroupPath.updateChangedFlags(1),
        )

        else -> tpslbl.FolderStatCard(
            `$icon`,
            `$title`,
            `$subtitle`,
            `$modifier`,
            `$composer`,
            AnchoredGroupPath.updateChangedFlags(1),
        )
    }
}
