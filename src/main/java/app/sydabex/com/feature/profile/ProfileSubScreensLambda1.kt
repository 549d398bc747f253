/*
 * Holds every argument of ProfileContentListScreen and, when invoked, calls it again with them and
 * the given composer, leaving the force value unused. Because the modifier is typed as
 * Modifier.Companion, only the empty modifier can be stored here.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.sydabex.com.core.model.ContentSummary
import coil.size.Dimension

class ProfileSubScreensLambda1(

    private val `$title`: String,

    private val `$icon`: ImageVector,

    private val `$emptyTitle`: String,

    private val `$emptySubtitle`: String,

    private val `$state`: ProfileContentListState,

    private val `$onLoginRequired`: () -> Unit,

    private val `$onRefresh`: () -> Unit,

    private val `$onContentClick`: (ContentSummary, String) -> Unit,

    private val `$onMoreClick`: (ContentSummary) -> Unit,

    private val `$onPrimaryClick`: () -> Unit,

    private val `$modifier`: Modifier.Companion,

    private val `$showHeader`: Boolean,

    private val `$changed`: Int,

    private val `$changed1`: Int,

    ) : Function2<Composer, Int, Unit> {

    /**
     * $changed gets its lowest bit set before going through updateChangedFlags, while $changed1
     * goes through updateChangedFlags unchanged.
     */
    override operator fun invoke(

        `$composer`: Composer,

        `$force`: Int,

        ) = Dimension.ProfileContentListScreen(

        `$title`,

        `$icon`,

        `$emptyTitle`,

        `$emptySubtitle`,

        `$state`,

        `$onLoginRequired`,

        `$onRefresh`,

        `$onContentClick`,

        `$onMoreClick`,

        `$onPrimaryClick`,

        `$modifier`,

        `$showHeader`,

        `$composer`,

        AnchoredGroupPath.updateChangedFlags(`$changed` or 1),

        AnchoredGroupPath.updateChangedFlags(`$changed1`),

        )
}
