package app.sydabex.com.ui.components

import androidx.compose.material3.SheetState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import app.sydabex.com.core.model.ContentSummary

/**
 * Holds every argument of one ContentQuickSheet call, so the runtime can run that call again with
 * the same values when this scope has to recompose.
 */
internal class ContentQuickSheetRestart(
    private val `$summary`: ContentSummary,
    private val `$sheetState`: SheetState,
    private val `$onPlay`: () -> Unit,
    private val `$onDismiss`: () -> Unit,
    private val `$artists`: List<ArtistSummary>,
    private val `$onOpenArtist`: (ArtistSummary) -> Unit,
    private val `$contentColor`: Color,
    private val `$mutedColor`: Color,
    private val `$containerColor`: Color,
    private val `$followViewModel`: PlaylistFollowViewModel,
    `$$changed`: Int,
    private val `$$default`: Int,
) : (Composer, Int) -> Unit {
  override operator fun invoke(`$composer`: Composer, `$force`: Int) {
    // The changed flags passed on come from the fixed value 385, not from the $force argument. The
    // default mask is passed through unchanged.
    val `$$dirty`: Int = AnchoredGroupPath.updateChangedFlags(385)
    ContentQuickSheet(
        summary = `$summary`,
        sheetState = `$sheetState`,
        onPlay = `$onPlay`,
        onDismiss = `$onDismiss`,
        artists = `$artists`,
        onOpenArtist = `$onOpenArtist`,
        contentColor = `$contentColor`,
        mutedColor = `$mutedColor`,
        containerColor = `$containerColor`,
        followViewModel = `$followViewModel`,
        `$composer` = `$composer`,
        `$changed` = `$$dirty`,
        `$default` = `$$default`,
    )
  }
}
