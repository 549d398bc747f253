/*
 * Packs the arguments of seven profile and collection composables into a variant number plus four
 * slots (item, flag, handler and extra), and on invoke casts the slots back for the chosen call.
 * The secondary constructors decide which value goes into which slot, and the casts in invoke must
 * match that placement, or the call fails at the cast. Every call gets changed flags built from 1;
 * the changed constructor arguments are not stored.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.FollowedArtist
import app.sydabex.com.core.model.PaymentGateway
import app.sydabex.com.core.model.PlaylistFollowState
import app.sydabex.com.feature.collection.CollectionScreenKt
import app.sydabex.com.feature.collection.PlayerArtistPanelKt
import app.sydabex.com.ui.theme.ArtworkPalette
import coil.size.Dimension
import coil.util._Bitmaps
import kotlin.UnsignedKt

class ProfileSubScreensLambda5 private constructor(

    // Selects which composable this shared lambda class renders.
    private val `$to$invoke`: Int,

    private val item: Any?,

    private val flag: Boolean,

    private val handler: Any?,

    private val extra: Any?,

    ) : Function2<Composer, Int, Unit> {

    /**
     * Fixes variant 2: the follow state goes into item and the palette into extra, matching the
     * FollowPlaylistButton branch.
     */
    constructor(
        state: PlaylistFollowState,
        flag: Boolean,
        palette: ArtworkPalette,
        handler: () -> Unit,
        changed: Int,
    ) : this(2, state, flag, handler, palette)

    /**
     * The caller supplies the variant, and item, handler and extra keep their positions, which
     * suits the variants whose handler slot holds a () -> Unit.
     */
    constructor(
        item: Any?,
        flag: Boolean,
        handler: () -> Unit,
        extra: Any?,
        changed: Int,
        variant: Int,
    ) : this(variant, item, flag, handler, extra)

    /**
     * Stores the text as item, since variants 3 and 5 read it back as a String.
     */
    constructor(
        text: String,
        extra: Any?,
        flag: Boolean,
        handler: () -> Unit,
        changed: Int,
        variant: Int,
    ) : this(variant, text, flag, handler, extra)

    /**
     * Fixes variant 1 and swaps roles: the grid state goes into handler and onArtistClick into
     * extra, which is how the ArtistsArchiveGrid branch reads them.
     */
    constructor(
        artists: List<FollowedArtist>,
        gridState: LazyGridState,
        flag: Boolean,
        onArtistClick: (FollowedArtist) -> Unit,
        changed: Int,
    ) : this(1, artists, flag, gridState, onArtistClick)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(

        `$composer`: Composer,

        `$force`: Int,

        ) {
        val changed = AnchoredGroupPath.updateChangedFlags(1)
        // Values 0 to 5 each pick a named composable; any other value, negatives included, renders
        // GatewayCard with extra used as its Modifier.
        when (`$to$invoke`) {
            0 -> Dimension.FollowedArtistCard(
                item as FollowedArtist,
                flag,
                handler as () -> Unit,
                extra as () -> Unit,
                `$composer`,
                changed,
            )

            1 -> UnsignedKt.ArtistsArchiveGrid(
                item as List<FollowedArtist>,
                handler as LazyGridState,
                flag,
                extra as (FollowedArtist) -> Unit,
                `$composer`,
                changed,
            )

            2 -> CollectionScreenKt.FollowPlaylistButton(
                item as PlaylistFollowState,
                flag,
                extra as ArtworkPalette,
                handler as () -> Unit,
                `$composer`,
                changed,
            )

            3 -> PlayerArtistPanelKt.PlayerArtistBio(
                item as String,
                extra as ArtworkPalette,
                flag,
                handler as () -> Unit,
                `$composer`,
                changed,
            )

            4 -> UnsignedKt.FollowedPlaylistRow(
                item as ContentSummary,
                flag,
                handler as () -> Unit,
                extra as () -> Unit,
                `$composer`,
                changed,
            )

            // AuthSecondaryButton takes changed and the composer first, then the icon from extra,
            // the text from item, the handler and the flag.
            5 -> ProfileAuthScreensKt.AuthSecondaryButton(
                changed,
                `$composer`,
                extra as ImageVector,
                item as String,
                handler as () -> Unit,
                flag,
            )

            else -> _Bitmaps.GatewayCard(
                item as PaymentGateway,
                flag,
                handler as () -> Unit,
                extra as Modifier,
                `$composer`,
                changed,
            )
        }
    }
}
