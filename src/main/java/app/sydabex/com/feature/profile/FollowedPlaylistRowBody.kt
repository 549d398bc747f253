/*
 * Draws a followed-playlist row and a theme-mode settings row for the profile feature. The
 * playlist row shows the cover art, the title with an optional official badge, the owner and the
 * item count. Its trailing slot shows a spinner while an unfollow is pending; otherwise it shows a
 * bookmark button that calls onUnfollow. The theme row only sets a dialog flag that the caller
 * owns and reads to show the dialog.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.AppThemeMode
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import androidx.compose.material.icons.rounded.Verified
import app.sydabex.com.ui.components.Artwork

@Composable
internal fun FollowedPlaylistRowBody(
    playlist: ContentSummary,
    isUnfollowing: Boolean,
    onUnfollow: () -> Unit,
) {
  Row(
      modifier = Modifier.padding(10.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.CenterVertically,
  ) {
    val coverImage = playlist.playlistCoverImage
    // The collage is drawn only when the cover is blank and collage entries exist. Otherwise
    // Artwork gets the cover, and a blank cover falls back to imageUrl. For example, a cover of ""
    // with an empty collage draws Artwork(imageUrl).
    if (coverImage.isBlank() && playlist.playlistCollage.isNotEmpty())
        PlaylistCollage(playlist.playlistCollage, Modifier.size(64.dp))
    else
        Artwork(
            coverImage.ifBlank { playlist.imageUrl },
            Modifier.size(64.dp),
            10.dp,
        )
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      Row(
          horizontalArrangement = Arrangement.spacedBy(4.dp),
          verticalAlignment = Alignment.CenterVertically,
      ) {
        // weight(1f, fill = false) lets a long title shrink and ellipsize so the badge stays in
        // view. A short title is not stretched, so the badge sits right after the text.
        Text(
            playlist.title,
            modifier = Modifier.weight(1f, fill = false),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall,
        )
        if (playlist.isOfficial)
            Icon(
                Icons.Rounded.Verified,
                tx("playlists.47bf93", "پلی\u200cلیست رسمی"),
                Modifier.size(15.dp),
                tint = Color(0xFF38BDF8),
            )
      }
      // A blank owner name drops this line entirely, so the item count moves up under the title.
      if (playlist.ownerName.isNotBlank())
          Text(
              playlist.ownerName,
              modifier = Modifier.padding(top = 2.dp),
              color = appMuted,
              overflow = TextOverflow.Ellipsis,
              maxLines = 1,
              style = MaterialTheme.typography.bodySmall,
          )
      // trackCount is passed under the name "count", which matches the {count} placeholder in the
      // fallback text.
      Text(
          tx("playlists.d30913", "{count} آیتم", "count" to playlist.trackCount),
          modifier = Modifier.padding(top = 4.dp),
          color = appMuted,
          style = MaterialTheme.typography.labelSmall,
      )
    }
    // While isUnfollowing is true, the button is replaced by the spinner, so onUnfollow cannot be
    // tapped again until the flag clears.
    if (isUnfollowing)
        CircularProgressIndicator(
            modifier = Modifier.padding(12.dp).size(20.dp),
            color = appPrimary,
            strokeWidth = 2.dp,
        )
    else
        IconButton(onClick = onUnfollow) {
            Icon(
                Icons.Filled.Bookmark,
                contentDescription = null,
                tint = appPrimary,
            )
        }
  }
}

@Composable
internal fun ThemeModeSettingRow(
    mode: AppThemeMode,
    isSaving: Boolean,
    showThemeDialog: MutableState<Boolean>,
) {
  // remember is keyed on the state object, so the same click lambda is reused across
  // recompositions unless a different MutableState is passed in.
  val onClick = remember(showThemeDialog) { { showThemeDialog.value = true } }
  // isSaving is negated and passed last, so the row receives false for that argument while a theme
  // save is in progress.
  SettingNavigationRow(
      themeModeIcon(mode),
      tx("profile.783615", "تم اپلیکیشن"),
      mode.label(),
      onClick,
      !isSaving,
  )
}
