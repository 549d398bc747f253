/*
 * Wraps a single ContentQuickSheet call in an object that implements a no-argument composable
 * function. The stored values are forwarded unchanged: summary goes to item and onOpenArtist goes
 * to onArtistClick.
 */
package app.sydabex.com.ui.components

import androidx.compose.material3.SheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import app.sydabex.com.core.model.ArtistCredit
import app.sydabex.com.core.model.ContentSummary

@OptIn(ExperimentalMaterial3Api::class)
internal class ContentQuickSheetRestart(
    private val `$summary`: ContentSummary,
    private val `$sheetState`: SheetState,
    private val `$onPlay`: () -> Unit,
    private val `$onDismiss`: () -> Unit,
    private val `$artists`: List<ArtistCredit>,
    private val `$onOpenArtist`: (ContentSummary) -> Unit,
    private val `$contentColor`: Color,
    private val `$mutedColor`: Color,
    private val `$containerColor`: Color,
    private val `$followViewModel`: PlaylistFollowViewModel,
    `$$changed`: Int,
    private val `$$default`: Int,
) : @Composable () -> Unit {
  @Composable
  override operator fun invoke() {
    // Only the listed arguments are passed, so any other ContentQuickSheet parameters keep their
    // defaults.
    ContentQuickSheet(
        item = `$summary`,
        sheetState = `$sheetState`,
        onPlay = `$onPlay`,
        onDismiss = `$onDismiss`,
        artists = `$artists`,
        onArtistClick = `$onOpenArtist`,
        contentColor = `$contentColor`,
        mutedColor = `$mutedColor`,
        containerColor = `$containerColor`,
        followViewModel = `$followViewModel`,
    )
  }
}
