/*
 * Wraps one of six two-argument composables as a (Composer, Int) -> Unit value. The constructor
 * captures two untyped arguments, a change-flag value and a classId. invoke selects the composable
 * by classId, casts arg0 and arg1 to the types it expects and passes the composer along. A wrong
 * type in either slot surfaces as a ClassCastException only when invoke runs.
 */
package app.sydabex.com.feature.blog

import app.sydabex.com.ui.components.PlaylistCollage
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.sydabex.com.feature.collection.PlayerArtistError
import app.sydabex.com.feature.collection.PlayerPanelSurface
import app.sydabex.com.feature.video.DownloadButton
import app.sydabex.com.feature.video.DownloadUi
import app.sydabex.com.feature.video.EndOverlay
import app.sydabex.com.ui.theme.ArtworkPalette
import ir.tapsell.sdk.NativeBlogBlock

// Renders one of several two-argument composables, chosen by classId; arg2 holds the captured change flags.
class BlogScreenLambda15(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Int,
    private val classId: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is ignored. Every branch instead passes the captured arg2 with
     * its lowest bit set, so a captured 0 becomes updateChangedFlags(1).
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                NativeBlogBlock(
                    arg0 as BlogContentBlock,
                    arg1 as (String) -> Unit,
                    composer,
                    updateChangedFlags(arg2 or 1)
                )
            }
            1 -> {
                PlayerArtistError(
                    arg0 as ArtworkPalette,
                    arg1 as () -> Unit,
                    composer,
                    updateChangedFlags(arg2 or 1)
                )
            }
            2 -> {
                // arg1 must be a ComposableLambdaImpl itself, not just any composable function
                // type.
                PlayerPanelSurface(
                    arg0 as ArtworkPalette,
                    arg1 as ComposableLambdaImpl,
                    composer,
                    updateChangedFlags(arg2 or 1)
                )
            }
            3 -> {
                EndOverlay(
                    arg0 as () -> Unit,
                    arg1 as () -> Unit,
                    composer,
                    updateChangedFlags(arg2 or 1)
                )
            }
            4 -> {
                DownloadButton(
                    arg0 as DownloadUi,
                    arg1 as () -> Unit,
                    composer,
                    updateChangedFlags(arg2 or 1)
                )
            }
            else -> {
                // Taken for any classId other than 0 to 4.
                PlaylistCollage(
                    arg0 as List<Any?>,
                    arg1 as Modifier,
                    composer,
                    updateChangedFlags(arg2 or 1)
                )
            }
        }
    }
}
